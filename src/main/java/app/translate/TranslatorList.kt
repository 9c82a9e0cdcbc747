/*
 * Holds a mutable list of translators that may contain null entries.
 */
package app.translate

class TranslatorList(val translators: MutableList<TranslatorAPI4j?>)
