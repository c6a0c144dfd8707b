/*
 * Groups integer resource ids under StringResources; both classes have private constructors and
 * hold only static state.
 */
package teltador.config;

public final class TeltaDorResources {

  private TeltaDorResources() {
  }

  public static final class StringResources {
    public static final int tools_material_all_material;

    public static final int tools_media_all_images;

    public static final int tools_media_all_videos;

    public static final int tools_media_category_all;

    public static final int tools_media_category_image;

    public static final int tools_media_category_video;

    static {
      // Assigning these in a static block rather than in the declarations means they are not
      // constant expressions, so readers load the current values instead of copies. The six values
      // are consecutive, one apart, in declaration order.
      tools_material_all_material = 2131955101;
      tools_media_all_images = 2131955102;
      tools_media_all_videos = 2131955103;
      tools_media_category_all = 2131955104;
      tools_media_category_image = 2131955105;
      tools_media_category_video = 2131955106;
    }

    private StringResources() {
    }
  }
}
