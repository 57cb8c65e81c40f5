/*
 * Holds 21 codes whose positions must match the language_in names. For example, index 8 is en and
 * index 18 is es.
 */
package unnamed;

/**
 * Language codes for the translation service and the speech recogniser, in the order of the
 * array language_in.
 */
public class LanguageCodes {
    public static final String[] codes = {"af", "sq", "ar", "bn", "zh-CN", "cs", "da", "nl", "en",
            "fr", "de", "el", "hi", "it", "ja", "ko", "pt", "ru", "es", "tr", "ur"};
}
