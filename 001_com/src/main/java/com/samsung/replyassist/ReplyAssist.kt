/*
 * Gives suggested replies from a native reply model chosen by locale. The constructor copies the
 * bundled "replyassist" asset tree into the app's files directory, loads the locale's native
 * library, and creates a native instance from that locale's data folder. It keeps the instance's
 * handle in ptr. getReplies and close pick the matching per-language native function through the
 * locale's Lang, so the load, query and free calls all go to the same library. After close the
 * handle is zero, and getReplies returns an empty list instead of calling native code.
 */
package com.samsung.replyassist

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/*
 Loads the native reply model for a locale and returns suggested replies as a list of strings.
 */
class ReplyAssist(private val locale: Locale, context: Context) : AutoCloseable {
    /**
     * Each Lang selects one trio of native functions (load, getReply, free) below; all three when
     * blocks must list every constant.
     */
    enum class Lang {
        ENGLISH,
        KOREAN,
        RUSSIAN,
        UKRAINIAN,
        GERMAN,
        SPANISH,
        FRENCH,
        ITALIAN,
        POLISH,
    }

    /**
     * Native instance handle returned by a load function; 0 means no instance exists yet or it was
     * already freed, and both getReplies and close test for it.
     */
    private var ptr: Long = 0

    /**
     * Many regional locales share one data folder and one library; for example en_AU has langCode
     * "en_US", so it reads filesDir/en_US and loads the library "replyassist-en_US".
     */
    enum class Locale(val lang: Lang, val langCode: String, val libName: String) {
        // German
        de_AT(Lang.GERMAN, "de_DE", "replyassist-de_DE"),
        de_BE(Lang.GERMAN, "de_DE", "replyassist-de_DE"),
        de_CH(Lang.GERMAN, "de_DE", "replyassist-de_DE"),
        de_DE(Lang.GERMAN, "de_DE", "replyassist-de_DE"),
        de_LI(Lang.GERMAN, "de_DE", "replyassist-de_DE"),
        de_LU(Lang.GERMAN, "de_DE", "replyassist-de_DE"),
        de_IT(Lang.GERMAN, "de_DE", "replyassist-de_DE"),

        // English
        en_AG(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_AU(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_BW(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_CA(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_DK(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_HK(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_GB(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_IE(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_IN(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_IL(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_NG(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_NZ(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_PH(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_SC(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_SG(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_US(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_ZA(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_ZG(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_ZM(Lang.ENGLISH, "en_US", "replyassist-en_US"),
        en_ZW(Lang.ENGLISH, "en_US", "replyassist-en_US"),

        // Spanish
        es_AR(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_BO(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_CL(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_CO(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_CR(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_CU(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_DO(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_EC(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_ES(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_GT(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_HN(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_MX(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_NI(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_PA(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_PE(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_PR(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_PY(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_SV(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_US(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_UY(Lang.SPANISH, "es_ES", "replyassist-es_ES"),
        es_VE(Lang.SPANISH, "es_ES", "replyassist-es_ES"),

        // French
        fr_BE(Lang.FRENCH, "fr_FR", "replyassist-fr_FR"),
        fr_CA(Lang.FRENCH, "fr_FR", "replyassist-fr_FR"),
        fr_CH(Lang.FRENCH, "fr_FR", "replyassist-fr_FR"),
        fr_FR(Lang.FRENCH, "fr_FR", "replyassist-fr_FR"),
        fr_LU(Lang.FRENCH, "fr_FR", "replyassist-fr_FR"),

        // Italian
        it_CH(Lang.ITALIAN, "it_IT", "replyassist-it_IT"),
        it_IT(Lang.ITALIAN, "it_IT", "replyassist-it_IT"),

        // Korean
        ko_KR(Lang.KOREAN, "ko_KR", "replyassist-ko_KR"),

        // Polish
        pl_PL(Lang.POLISH, "pl_PL", "replyassist-pl_PL"),
        pl_SP(Lang.POLISH, "pl_PL", "replyassist-pl_PL"),

        // Russian
        ru_RU(Lang.RUSSIAN, "ru_RU", "replyassist-ru_RU"),
        ru_UA(Lang.RUSSIAN, "ru_RU", "replyassist-ru_RU"),

        // Ukrainian
        uk_UA(Lang.UKRAINIAN, "uk_UA", "replyassist-uk_UA"),
    }

    /**
     * @param locale Locale for which to load.
     * @param context Context used for the assets and the files directory.
     */
    init {
        Log.d("libreplyassist", "Locale is ${locale.name}")
        val start1 = System.currentTimeMillis()
        val assetManager = context.assets
        val dataDir = context.filesDir.absolutePath
        // Entries under the "replyassist" asset land directly in filesDir, so asset
        // replyassist/en_US becomes filesDir/en_US, the folder the load call below reads; every
        // locale's data is copied, not only this locale's.
        copyFolder(assetManager, dataDir)
        var end1 = System.currentTimeMillis()
        Log.d("libreplyassist", "Took ${end1 - start1} ms to copy data")

        val start2 = System.currentTimeMillis()
        // The library must be loaded before any external function is called, or the JNI call has
        // nothing to bind to; a missing library makes loadLibrary throw, so construction fails.
        System.loadLibrary(locale.libName)
        end1 = System.currentTimeMillis()
        Log.d("libreplyassist", "Took ${end1 - start2} ms to load .so for")

        val start = System.currentTimeMillis()
        // The load path is filesDir plus langCode; for de_AT that is "<filesDir>/de_DE", passed to
        // loadDE.
        ptr = when (locale.lang) {
            Lang.ENGLISH -> loadEN("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.KOREAN -> loadKO("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.RUSSIAN -> loadRU("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.UKRAINIAN -> loadUK("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.GERMAN -> loadDE("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.SPANISH -> loadES("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.FRENCH -> loadFR("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.ITALIAN -> loadIT("${context.filesDir.absolutePath}/${locale.langCode}")
            Lang.POLISH -> loadPL("${context.filesDir.absolutePath}/${locale.langCode}")
        }
        end1 = System.currentTimeMillis()
        Log.d("libreplyassist", "Took ${end1 - start} create instance of replyassist")
    }

    /**
     *  Frees the native instance. Calling close again is a no-op.
     */
    override fun close() {
        // The zero check makes a second close do nothing, and it also skips freeing when no handle
        // was ever set.
        if (ptr != 0L) {
            // The handle must go to the free function of the same language that created it, so
            // this dispatch has to mirror the one in init.
            when (locale.lang) {
                Lang.ENGLISH -> freeEN(ptr)
                Lang.KOREAN -> freeKO(ptr)
                Lang.RUSSIAN -> freeRU(ptr)
                Lang.UKRAINIAN -> freeUK(ptr)
                Lang.GERMAN -> freeDE(ptr)
                Lang.SPANISH -> freeES(ptr)
                Lang.FRENCH -> freeFR(ptr)
                Lang.ITALIAN -> freeIT(ptr)
                Lang.POLISH -> freePL(ptr)
            }
            // Clearing the handle keeps later getReplies calls from passing a freed instance to
            // native code.
            ptr   = 0
        }
    }

    /**
     * @param input input text to obtain reply for.
     * @return List of replies as strings.
     */
    fun getReplies(input: String): List<String> {
        // Once closed, the object answers with no replies rather than failing.
        if(ptr == 0L) {
            return emptyList()
        }
        val reply = when (locale.lang) {
            Lang.ENGLISH -> getReplyEN(ptr, input)
            Lang.KOREAN -> getReplyKO(ptr, input)
            Lang.RUSSIAN -> getReplyRU(ptr, input)
            Lang.UKRAINIAN -> getReplyUK(ptr, input)
            Lang.GERMAN -> getReplyDE(ptr, input)
            Lang.SPANISH -> getReplyES(ptr, input)
            Lang.FRENCH -> getReplyFR(ptr, input)
            Lang.ITALIAN -> getReplyIT(ptr, input)
            Lang.POLISH -> getReplyPL(ptr, input)
        }
        // Splitting an empty string would give one empty entry [""], so the empty reply is turned
        // into an empty list here.
        if (reply.isEmpty()) {
            return emptyList()
        }
        // Replies come back as one newline-separated string; "Yes\nNo" becomes ["Yes", "No"], and
        // a trailing newline would add an empty last entry.
        return reply.split("\n").toList()
    }

    /**
     * Declared here and bound through JNI to the library loaded in init; the Long that a load
     * function returns is the handle later passed to getReply and free.
     */
    private external fun loadEN(path: String): Long
    private external fun getReplyEN(ptr: Long, input: String): String
    private external fun freeEN(ptr: Long)

    private external fun loadKO(path: String): Long
    private external fun getReplyKO(ptr: Long, input: String): String
    private external fun freeKO(ptr: Long)


    private external fun loadRU(path: String): Long
    private external fun getReplyRU(ptr: Long, input: String): String
    private external fun freeRU(ptr: Long)

    private external fun loadUK(path: String): Long
    private external fun getReplyUK(ptr: Long, input: String): String
    private external fun freeUK(ptr: Long)

    private external fun loadDE(path: String): Long
    private external fun getReplyDE(ptr: Long, input: String): String
    private external fun freeDE(ptr: Long)

    private external fun loadES(path: String): Long
    private external fun getReplyES(ptr: Long, input: String): String
    private external fun freeES(ptr: Long)

    private external fun loadFR(path: String): Long
    private external fun getReplyFR(ptr: Long, input: String): String
    private external fun freeFR(ptr: Long)

    private external fun loadIT(path: String): Long
    private external fun getReplyIT(ptr: Long, input: String): String
    private external fun freeIT(ptr: Long)

    private external fun loadPL(path: String): Long
    private external fun getReplyPL(ptr: Long, input: String): String
    private external fun freePL(ptr: Long)


    private fun exists(path: String): Boolean {
        val f = File(path)
        return f.exists()
    }

    /**
     * mkdir creates only the last folder of the path, so its parent must exist already; copyFolder
     * meets this by creating each folder before it recurses into it.
     */
    private fun createIfNotExist(path: String) {
        val f = File(path)
        if (!f.exists()) {
            f.mkdir()
        }
    }

    // Copies the asset tree under assetPath into targetPath.
    private fun copyFolder(assetManager: AssetManager, targetPath: String, assetPath : String = "replyassist") {
        // The code reads an empty listing as a file and a non-empty one as a folder; a null
        // listing copies nothing.
        val files = assetManager.list(assetPath)

        if (files != null) {
            if (files.isEmpty()) {
                // this is file, ignore if exists
                if(!exists(targetPath)) {
                    val inputStream: InputStream = assetManager.open(assetPath)
                    // The whole asset is read into memory before writing, and both streams are
                    // closed by use even if reading or writing throws.
                    val data = inputStream.use { it.readBytes() }
                    val fileOutputStream = FileOutputStream(targetPath)
                    fileOutputStream.use { it.write(data) }
                }
            } else {
                // this is a dir, recursively copy its entries
                createIfNotExist(targetPath)
                // Each entry recurses with matching asset and target paths, so the folder layout
                // under the asset root is reproduced under targetPath.
                for(f in files) {
                    val newAssetPath = "${assetPath}/$f"
                    if (!exists(newAssetPath)) {
                        copyFolder(assetManager, "${targetPath}/$f", "${assetPath}/$f")
                    }
                }
            }
        }
    }
}
