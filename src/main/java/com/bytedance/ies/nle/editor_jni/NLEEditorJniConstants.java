/*
 * Holds string keys for NLE node and document fields, and the resource schema prefix, as shared
 * interface constants.
 */
package com.bytedance.ies.nle.editor_jni;

public interface NLEEditorJniConstants {
  String NLENODE_KEY_ARRAYS = "_arrays";

  /**
   * NLENODE_KEY_EXTRAS and NLE_KEY_EXTRAS share the value "_extras"; the feature and object keys
   * are paired the same way.
   */
  String NLENODE_KEY_EXTRAS = "_extras";

  String NLENODE_KEY_FEATURE = "_features";

  String NLENODE_KEY_OBJECTS = "_objects";

  String NLE_KEY_AUTHOR = "_author";

  String NLE_KEY_BRANCH = "_branch";

  String NLE_KEY_CLASS = "_class";

  String NLE_KEY_COMPRESS_JSON = "CompressJSON";

  String NLE_KEY_EXTRAS = "_extras";

  String NLE_KEY_FEATURE = "_features";

  String NLE_KEY_OBJECTS = "_objects";

  String NLE_KEY_ORIGINAL_JSON_SIZE = "OriginalJSONSize";

  String NLE_KEY_TEMPLATE_INFO = "TemplateInfo";

  String NLE_RESOURCE_SCHEMA = "urs://";
}
