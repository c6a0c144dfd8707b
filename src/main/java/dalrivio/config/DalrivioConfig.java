/*
 * Holds build-time settings as public static final fields: a debug switch, a numbered run of
 * boolean feature flags, two integer bounds, and version, channel and build strings. Nothing is
 * computed and no method reads or writes these values; other code reads them by name. Every field
 * is a primitive or String initialised with a literal, so javac copies each value into every class
 * that uses it. An edit here therefore reaches a caller only once that caller is recompiled. Some
 * strings agree with each other only because they were written to match, such as
 * CHANNEL_VERSION_NAME repeating VERSION_NAME and CHANNEL.
 */
package dalrivio.config;

/**
 * Only static state lives here. The public constructor below builds an empty instance, and nothing
 * needs one to read the fields.
 */
public final class DalrivioConfig {
  public DalrivioConfig() {
  }

  /**
   * Compile-time false, so javac omits any if (IS_DEBUG) block in callers compiled against it.
   * Turning it on takes effect only in callers rebuilt afterwards.
   */
  public static final boolean IS_DEBUG = false;

  /**
   * Flags run from FEATURE_FLAG_1 to FEATURE_FLAG_247 with no gaps. Callers are tied to a value
   * only through its name, so renumbering or reusing a name silently gives existing references a
   * different value on the next build.
   */
  public static final boolean FEATURE_FLAG_1 = false;

  public static final boolean FEATURE_FLAG_2 = false;

  public static final boolean FEATURE_FLAG_3 = true;

  public static final boolean FEATURE_FLAG_4 = true;

  public static final boolean FEATURE_FLAG_5 = true;

  public static final boolean FEATURE_FLAG_6 = true;

  public static final boolean FEATURE_FLAG_7 = false;

  public static final boolean FEATURE_FLAG_8 = true;

  public static final boolean FEATURE_FLAG_9 = true;

  public static final boolean FEATURE_FLAG_10 = true;

  public static final boolean FEATURE_FLAG_11 = true;

  public static final boolean FEATURE_FLAG_12 = true;

  public static final boolean FEATURE_FLAG_13 = true;

  public static final boolean FEATURE_FLAG_14 = true;

  public static final boolean FEATURE_FLAG_15 = true;

  public static final boolean FEATURE_FLAG_16 = true;

  public static final boolean FEATURE_FLAG_17 = false;

  public static final boolean FEATURE_FLAG_18 = true;

  public static final boolean FEATURE_FLAG_19 = false;

  public static final boolean FEATURE_FLAG_20 = true;

  public static final boolean FEATURE_FLAG_21 = false;

  public static final boolean FEATURE_FLAG_22 = true;

  public static final boolean FEATURE_FLAG_23 = true;

  public static final boolean FEATURE_FLAG_24 = true;

  public static final boolean FEATURE_FLAG_25 = false;

  public static final boolean FEATURE_FLAG_26 = false;

  public static final boolean FEATURE_FLAG_27 = true;

  public static final boolean FEATURE_FLAG_28 = true;

  public static final boolean FEATURE_FLAG_29 = false;

  /**
   * Each flag is a constant boolean. A branch such as if (FEATURE_FLAG_29) is settled at compile
   * time, and the branch not taken does not appear in the caller's bytecode.
   */
  public static final boolean FEATURE_FLAG_30 = false;

  public static final boolean FEATURE_FLAG_31 = false;

  public static final boolean FEATURE_FLAG_32 = true;

  public static final boolean FEATURE_FLAG_33 = false;

  public static final boolean FEATURE_FLAG_34 = false;

  public static final boolean FEATURE_FLAG_35 = false;

  public static final boolean FEATURE_FLAG_36 = false;

  public static final boolean FEATURE_FLAG_37 = true;

  public static final boolean FEATURE_FLAG_38 = true;

  public static final boolean FEATURE_FLAG_39 = true;

  public static final boolean FEATURE_FLAG_40 = false;

  public static final boolean FEATURE_FLAG_41 = false;

  public static final boolean FEATURE_FLAG_42 = true;

  public static final boolean FEATURE_FLAG_43 = false;

  public static final boolean FEATURE_FLAG_44 = false;

  public static final boolean FEATURE_FLAG_45 = false;

  public static final boolean FEATURE_FLAG_46 = false;

  public static final boolean FEATURE_FLAG_47 = true;

  public static final boolean FEATURE_FLAG_48 = false;

  public static final boolean FEATURE_FLAG_49 = true;

  public static final boolean FEATURE_FLAG_50 = false;

  public static final boolean FEATURE_FLAG_51 = false;

  public static final boolean FEATURE_FLAG_52 = false;

  public static final boolean FEATURE_FLAG_53 = false;

  public static final boolean FEATURE_FLAG_54 = true;

  public static final boolean FEATURE_FLAG_55 = false;

  public static final boolean FEATURE_FLAG_56 = false;

  public static final boolean FEATURE_FLAG_57 = false;

  public static final boolean FEATURE_FLAG_58 = true;

  public static final boolean FEATURE_FLAG_59 = false;

  public static final boolean FEATURE_FLAG_60 = false;

  public static final boolean FEATURE_FLAG_61 = false;

  public static final boolean FEATURE_FLAG_62 = true;

  public static final boolean FEATURE_FLAG_63 = false;

  public static final boolean FEATURE_FLAG_64 = true;

  public static final boolean FEATURE_FLAG_65 = false;

  public static final boolean FEATURE_FLAG_66 = false;

  public static final boolean FEATURE_FLAG_67 = false;

  public static final boolean FEATURE_FLAG_68 = true;

  public static final boolean FEATURE_FLAG_69 = true;

  public static final boolean FEATURE_FLAG_70 = false;

  public static final boolean FEATURE_FLAG_71 = true;

  public static final boolean FEATURE_FLAG_72 = true;

  public static final boolean FEATURE_FLAG_73 = true;

  public static final boolean FEATURE_FLAG_74 = true;

  public static final boolean FEATURE_FLAG_75 = false;

  public static final boolean FEATURE_FLAG_76 = false;

  public static final boolean FEATURE_FLAG_77 = true;

  public static final boolean FEATURE_FLAG_78 = true;

  public static final boolean FEATURE_FLAG_79 = true;

  public static final boolean FEATURE_FLAG_80 = true;

  /**
   * Unlike BuildInfo2.IS_ENABLED_DEFAULT, these are primitive booleans and so constant variables.
   * Changing one to Boolean would stop inlining, and callers would then read it when this class is
   * initialised instead.
   */
  public static final boolean FEATURE_FLAG_81 = true;

  public static final boolean FEATURE_FLAG_82 = false;

  public static final boolean FEATURE_FLAG_83 = true;

  public static final boolean FEATURE_FLAG_84 = false;

  public static final boolean FEATURE_FLAG_85 = true;

  public static final boolean FEATURE_FLAG_86 = true;

  public static final boolean FEATURE_FLAG_87 = true;

  public static final boolean FEATURE_FLAG_88 = true;

  public static final boolean FEATURE_FLAG_89 = true;

  public static final boolean FEATURE_FLAG_90 = true;

  public static final boolean FEATURE_FLAG_91 = true;

  public static final boolean FEATURE_FLAG_92 = true;

  public static final boolean FEATURE_FLAG_93 = false;

  public static final boolean FEATURE_FLAG_94 = false;

  public static final boolean FEATURE_FLAG_95 = true;

  public static final boolean FEATURE_FLAG_96 = false;

  public static final boolean FEATURE_FLAG_97 = false;

  public static final boolean FEATURE_FLAG_98 = true;

  public static final boolean FEATURE_FLAG_99 = false;

  public static final boolean FEATURE_FLAG_100 = true;

  public static final boolean FEATURE_FLAG_101 = true;

  public static final boolean FEATURE_FLAG_102 = false;

  public static final boolean FEATURE_FLAG_103 = false;

  public static final boolean FEATURE_FLAG_104 = true;

  public static final boolean FEATURE_FLAG_105 = false;

  public static final boolean FEATURE_FLAG_106 = false;

  public static final boolean FEATURE_FLAG_107 = true;

  public static final boolean FEATURE_FLAG_108 = true;

  public static final boolean FEATURE_FLAG_109 = true;

  public static final boolean FEATURE_FLAG_110 = true;

  public static final boolean FEATURE_FLAG_111 = true;

  public static final boolean FEATURE_FLAG_112 = true;

  public static final boolean FEATURE_FLAG_113 = false;

  public static final boolean FEATURE_FLAG_114 = true;

  public static final boolean FEATURE_FLAG_115 = false;

  public static final boolean FEATURE_FLAG_116 = true;

  public static final boolean FEATURE_FLAG_117 = false;

  public static final boolean FEATURE_FLAG_118 = true;

  public static final boolean FEATURE_FLAG_119 = false;

  public static final boolean FEATURE_FLAG_120 = false;

  public static final boolean FEATURE_FLAG_121 = true;

  public static final boolean FEATURE_FLAG_122 = true;

  public static final boolean FEATURE_FLAG_123 = true;

  public static final boolean FEATURE_FLAG_124 = true;

  public static final boolean FEATURE_FLAG_125 = false;

  public static final boolean FEATURE_FLAG_126 = true;

  public static final boolean FEATURE_FLAG_127 = false;

  public static final boolean FEATURE_FLAG_128 = true;

  public static final boolean FEATURE_FLAG_129 = true;

  public static final boolean FEATURE_FLAG_130 = true;

  public static final boolean FEATURE_FLAG_131 = false;

  public static final boolean FEATURE_FLAG_132 = true;

  public static final boolean FEATURE_FLAG_133 = true;

  public static final boolean FEATURE_FLAG_134 = true;

  public static final boolean FEATURE_FLAG_135 = true;

  public static final boolean FEATURE_FLAG_136 = true;

  public static final boolean FEATURE_FLAG_137 = false;

  public static final boolean FEATURE_FLAG_138 = true;

  public static final boolean FEATURE_FLAG_139 = false;

  public static final boolean FEATURE_FLAG_140 = true;

  /**
   * FEATURE_FLAG_141 through FEATURE_FLAG_150 are all false, the longest unbroken false run in the
   * list. Any if guarded by one of these ten is dropped from callers, so code behind them never
   * runs in this build.
   */
  public static final boolean FEATURE_FLAG_141 = false;

  public static final boolean FEATURE_FLAG_142 = false;

  public static final boolean FEATURE_FLAG_143 = false;

  public static final boolean FEATURE_FLAG_144 = false;

  public static final boolean FEATURE_FLAG_145 = false;

  public static final boolean FEATURE_FLAG_146 = false;

  public static final boolean FEATURE_FLAG_147 = false;

  public static final boolean FEATURE_FLAG_148 = false;

  public static final boolean FEATURE_FLAG_149 = false;

  public static final boolean FEATURE_FLAG_150 = false;

  public static final boolean FEATURE_FLAG_151 = true;

  public static final boolean FEATURE_FLAG_152 = false;

  public static final boolean FEATURE_FLAG_153 = false;

  public static final boolean FEATURE_FLAG_154 = true;

  public static final boolean FEATURE_FLAG_155 = true;

  public static final boolean FEATURE_FLAG_156 = true;

  public static final boolean FEATURE_FLAG_157 = false;

  public static final boolean FEATURE_FLAG_158 = true;

  public static final boolean FEATURE_FLAG_159 = false;

  public static final boolean FEATURE_FLAG_160 = false;

  public static final boolean FEATURE_FLAG_161 = true;

  public static final boolean FEATURE_FLAG_162 = true;

  public static final boolean FEATURE_FLAG_163 = false;

  public static final boolean FEATURE_FLAG_164 = true;

  public static final boolean FEATURE_FLAG_165 = false;

  public static final boolean FEATURE_FLAG_166 = true;

  public static final boolean FEATURE_FLAG_167 = true;

  public static final boolean FEATURE_FLAG_168 = false;

  public static final boolean FEATURE_FLAG_169 = true;

  public static final boolean FEATURE_FLAG_170 = false;

  public static final boolean FEATURE_FLAG_171 = false;

  public static final boolean FEATURE_FLAG_172 = true;

  public static final boolean FEATURE_FLAG_173 = true;

  public static final boolean FEATURE_FLAG_174 = true;

  public static final boolean FEATURE_FLAG_175 = false;

  public static final boolean FEATURE_FLAG_176 = false;

  public static final boolean FEATURE_FLAG_177 = true;

  public static final boolean FEATURE_FLAG_178 = true;

  public static final boolean FEATURE_FLAG_179 = true;

  public static final boolean FEATURE_FLAG_180 = false;

  public static final boolean FEATURE_FLAG_181 = true;

  public static final boolean FEATURE_FLAG_182 = false;

  public static final boolean FEATURE_FLAG_183 = true;

  public static final boolean FEATURE_FLAG_184 = false;

  public static final boolean FEATURE_FLAG_185 = false;

  public static final boolean FEATURE_FLAG_186 = false;

  public static final boolean FEATURE_FLAG_187 = false;

  public static final boolean FEATURE_FLAG_188 = true;

  public static final boolean FEATURE_FLAG_189 = true;

  public static final boolean FEATURE_FLAG_190 = true;

  /**
   * A flag's value is baked into a caller's class file at that caller's build. A caller compiled
   * before a value changed here keeps the old value until it is rebuilt, even though it still
   * links against this class.
   */
  public static final boolean FEATURE_FLAG_191 = false;

  public static final boolean FEATURE_FLAG_192 = true;

  public static final boolean FEATURE_FLAG_193 = true;

  public static final boolean FEATURE_FLAG_194 = false;

  public static final boolean FEATURE_FLAG_195 = false;

  public static final boolean FEATURE_FLAG_196 = true;

  public static final boolean FEATURE_FLAG_197 = true;

  public static final boolean FEATURE_FLAG_198 = false;

  public static final boolean FEATURE_FLAG_199 = true;

  public static final boolean FEATURE_FLAG_200 = false;

  public static final boolean FEATURE_FLAG_201 = true;

  public static final boolean FEATURE_FLAG_202 = true;

  public static final boolean FEATURE_FLAG_203 = false;

  public static final boolean FEATURE_FLAG_204 = true;

  public static final boolean FEATURE_FLAG_205 = true;

  public static final boolean FEATURE_FLAG_206 = false;

  public static final boolean FEATURE_FLAG_207 = true;

  public static final boolean FEATURE_FLAG_208 = false;

  public static final boolean FEATURE_FLAG_209 = true;

  public static final boolean FEATURE_FLAG_210 = false;

  public static final boolean FEATURE_FLAG_211 = false;

  public static final boolean FEATURE_FLAG_212 = false;

  public static final boolean FEATURE_FLAG_213 = true;

  public static final boolean FEATURE_FLAG_214 = true;

  public static final boolean FEATURE_FLAG_215 = false;

  public static final boolean FEATURE_FLAG_216 = false;

  public static final boolean FEATURE_FLAG_217 = true;

  public static final boolean FEATURE_FLAG_218 = true;

  public static final boolean FEATURE_FLAG_219 = false;

  public static final boolean FEATURE_FLAG_220 = true;

  public static final boolean FEATURE_FLAG_221 = false;

  public static final boolean FEATURE_FLAG_222 = true;

  public static final boolean FEATURE_FLAG_223 = false;

  public static final boolean FEATURE_FLAG_224 = true;

  public static final boolean FEATURE_FLAG_225 = false;

  public static final boolean FEATURE_FLAG_226 = true;

  public static final boolean FEATURE_FLAG_227 = true;

  public static final boolean FEATURE_FLAG_228 = true;

  public static final boolean FEATURE_FLAG_229 = false;

  public static final boolean FEATURE_FLAG_230 = true;

  public static final boolean FEATURE_FLAG_231 = true;

  public static final boolean FEATURE_FLAG_232 = false;

  public static final boolean FEATURE_FLAG_233 = false;

  public static final boolean FEATURE_FLAG_234 = true;

  public static final boolean FEATURE_FLAG_235 = false;

  public static final boolean FEATURE_FLAG_236 = true;

  public static final boolean FEATURE_FLAG_237 = true;

  public static final boolean FEATURE_FLAG_238 = true;

  public static final boolean FEATURE_FLAG_239 = false;

  public static final boolean FEATURE_FLAG_240 = true;

  public static final boolean FEATURE_FLAG_241 = true;

  public static final boolean FEATURE_FLAG_242 = false;

  public static final boolean FEATURE_FLAG_243 = false;

  public static final boolean FEATURE_FLAG_244 = false;

  public static final boolean FEATURE_FLAG_245 = true;

  public static final boolean FEATURE_FLAG_246 = false;

  /**
   * Last flag in the sequence. A new one would follow as FEATURE_FLAG_248, leaving every existing
   * name and the value behind it unchanged.
   */
  public static final boolean FEATURE_FLAG_247 = true;

  /**
   * Inlined int like the flags. Paired with MAX_WIDTH, the bounds are 1680 by 1180, so the height
   * bound is the larger of the two, by 500.
   */
  public static final int MAX_HEIGHT = 1680;

  public static final int MAX_WIDTH = 1180;

  /**
   * The String fields from here on are also compile-time constants. Each literal is interned, so
   * classes holding the same text share one String object and inline the text as they do the
   * flags.
   */
  public static final String VERSION_CORE = "18.2.0.30";

  public static final String BUILD_ID = "eo_tob4.7.0_onekit_202504181428_c9493f74742";

  /**
   * SDK_VERSION_MT is not built from SDK_VERSION: the two literals carry different numbers, 17.4.2
   * and 8.0.3, and each is edited on its own.
   */
  public static final String SDK_VERSION = "17.4.2";

  public static final String SDK_VERSION_MT = "8.0.3.mt";

  /**
   * Supplies the -tob suffix that CHANNEL_VERSION_NAME repeats by hand, so a change here must be
   * copied there.
   */
  public static final String CHANNEL = "tob";

  /**
   * Same name as BuildInfo2.FLAVOR but a different value, dalrivio against app. Code importing
   * both statically must qualify each use with its class name, or the reference is ambiguous.
   */
  public static final String FLAVOR = "dalrivio";

  public static final String REGION = "domestic";

  /**
   * CHANNEL_VERSION_NAME repeats this text as a separate literal. Changing only this field leaves
   * the two out of step.
   */
  public static final String VERSION_NAME = "17.5.0.132-alpha.14-v1.8.0";

  public static final String ONEKIT_VERSION = "14.76.3-alpha.5-tobonekit";

  /**
   * Held as the string on rather than a boolean. Callers comparing it with text from elsewhere
   * need equals, since only literals and constants are interned and == can fail for equal text
   * built at runtime.
   */
  public static final String ENABLE_STATE = "on";

  public static final String CHANNEL_VERSION_NAME = "17.5.0.132-alpha.14-v1.8.0-tob";

  /**
   * BUGFIX_VERSION and BUGFIX_VERSION_V2 are independent literals. Nothing here ties one to the
   * other, so each must be updated separately.
   */
  public static final String BUGFIX_VERSION = "1.6.8.2.1-bugfix";

  public static final String BUGFIX_VERSION_V2 = "2.3.1.1-bugfix";

  /**
   * TTP_VERSION shares the 1.8.4 prefix with BASE_VERSION but differs in its last number and
   * suffix. Neither is derived from the other.
   */
  public static final String BASE_VERSION = "1.8.4.2";

  public static final String TTP_VERSION = "1.8.4.5-TTP";

  /**
   * Matches BuildInfo2.BUILD_TYPE and agrees with IS_DEBUG being false here. The two classes are
   * not linked, so keeping them consistent is manual.
   */
  public static final String BUILD_TYPE = "release";

  public static final String DEMO_PACKAGE_NAME = "demo.ugc.android.ss.com.recordv1";
}
