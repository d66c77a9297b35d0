/*
 * Scans storage for image, video, audio and document files, reads free and used space, and
 * publishes everything through LiveData. startScan registers four scanners on a ScanBuilder. Its
 * listener keeps a running byte total for each category on the UI thread as items are found, and
 * the subscriber splits the finished ItemCache into media, audio and document lists. The
 * subscription goes to addDisposable from the base class. loadStorageInfo works apart from the
 * scan and reads the external storage volume through StatFs.
 */
package app.clean.wrap.filelist

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.MutableLiveData
import app.ads.interstitial.DisposableViewModel
import app.clean.scan.matcher.AudioScanner
import app.clean.scan.matcher.DocumentScanner
import app.clean.scan.matcher.ImageScanner
import app.clean.scan.matcher.VideoScanner
import app.clean.scan2.CleanListener
import app.clean.scan2.ScanBuilder
import app.common.FileSizeFormatter
import app.model2.ItemCache
import com.misaren.clean.model.AudioItem
import com.misaren.clean.model.BaseItem
import com.misaren.clean.model.DocumentItem
import com.misaren.clean.model.ImageItem
import com.misaren.clean.model.VideoItem
import io.reactivex.functions.Consumer

class BigFileViewModel : DisposableViewModel() {

    /**
     * Images followed by videos, taken from the finished scan.
     */
    val allItems = MutableLiveData<List<BaseItem>>()
    val audioItems = MutableLiveData<List<AudioItem>>()
    val documentItems = MutableLiveData<List<DocumentItem>>()

    /**
     * Running totals per category, republished after every found item; scannedBytes carries their
     * sum and is set only at start and finish.
     */
    val mediaBytes = MutableLiveData<Long>()
    val audioBytes = MutableLiveData<Long>()
    val documentBytes = MutableLiveData<Long>()

    // 已扫描的内存总量
    val scannedBytes = MutableLiveData<Long>()

    val usedSpaceText = MutableLiveData<String>()
    val freeSpaceText = MutableLiveData<String>()

    val usedPercent = MutableLiveData<Float>()

    val previewPath = MutableLiveData<String>()

    /**
     * Changed only inside runOnUiThread blocks, so only the UI thread updates them.
     */
    private var scannedMediaBytes = 0L
    private var scannedAudioBytes = 0L
    private var scannedDocBytes = 0L

    private var totalBytes = 0L
    private var freeBytes = 0L

    /**
     * Counts media items seen; only the first four set previewPath, while later ones still add to
     * mediaBytes.
     */
    private var previewCount = 0

    fun startScan(context: Context) {
        val builder: ScanBuilder = ScanBuilder.create(context)
        builder.addMatcher(ImageScanner())
        builder.addMatcher(VideoScanner())
        builder.addMatcher(AudioScanner())
        builder.addMatcher(DocumentScanner())
        builder.callback = object : CleanListener {
            override fun onStart() {
                // Progress reaches LiveData only when context is an Activity, since runOnUiThread
                // is how the code gets onto the main thread; with any other context these updates
                // are dropped.
                if (context is Activity) {
                    context.runOnUiThread {
                        scannedBytes.value =
                            scannedMediaBytes + scannedAudioBytes + scannedDocBytes
                    }
                }
            }

            override fun onItemFound(item: BaseItem) {
                if (context is Activity) {
                    context.runOnUiThread {
                        if (item is ImageItem || item is VideoItem) {
                            scannedMediaBytes += item.size
                            mediaBytes.value = scannedMediaBytes
                            // For example, the fifth media item raises previewCount to 5, still
                            // updates mediaBytes above, and returns before touching previewPath.
                            if (++previewCount > 4) return@runOnUiThread
                            previewPath.value = item.path
                        } else if (item is AudioItem) {
                            scannedAudioBytes += item.size
                            audioBytes.value = scannedAudioBytes
                        } else if (item is DocumentItem) {
                            scannedDocBytes += item.size
                            documentBytes.value = scannedDocBytes
                        }
                    }
                }
            }

            override fun onFinish() {
                if (context is Activity) {
                    context.runOnUiThread {
                        scannedBytes.value =
                            scannedMediaBytes + scannedAudioBytes + scannedDocBytes
                    }
                }
            }
        }

        // The consumer assigns LiveData values with .value, which requires the main thread, so the
        // built stream must deliver its ItemCache there.
        val disposable =
            builder.build().subscribe(
                Consumer<ItemCache> { cache ->
                    val list = arrayListOf<BaseItem>()
                    // A null map or a missing image or video entry adds nothing to the list.
                    cache.itemsByType?.get(ImageItem::class.java)?.also {
                        list.addAll(it)
                    }
                    cache.itemsByType?.get(VideoItem::class.java)?.also {
                        list.addAll(it)
                    }
                    allItems.value = list

                    // A null map or missing type publishes an empty list.
                    audioItems.value = cache.itemsByType?.get(AudioItem::class.java) as List<AudioItem>? ?: emptyList()
                    documentItems.value = cache.itemsByType?.get(DocumentItem::class.java) as List<DocumentItem>? ?: emptyList()
                }, ErrorLogger
            )
        addDisposable(disposable)
    }

    @Suppress("DEPRECATION")
    fun loadStorageInfo() {
        // Measures the volume that holds the primary external storage directory.
        val basePath = Environment.getExternalStorageDirectory().path
        val stat = StatFs(basePath)
        // From API 18 the long getters are used; before that, the int counts are widened to Long
        // before multiplying, so the product cannot overflow Int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBytes = stat.blockCountLong * stat.blockSizeLong
            freeBytes = stat.availableBlocksLong * stat.blockSizeLong
        } else {
            totalBytes = stat.blockCount.toLong() * stat.blockSize.toLong()
            freeBytes = stat.availableBlocks.toLong() * stat.blockSize.toLong()
        }

        val total = FileSizeFormatter.formatFileSize(totalBytes)
        val size = FileSizeFormatter.formatFileSize(freeBytes)

        usedSpaceText.value =
            FileSizeFormatter.formatFileSize(totalBytes - freeBytes) + " / " + total

        freeSpaceText.value = size + " / " + total

        // For example, 64 GB total with 16 GB free gives 0.75; a zero total gives NaN.
        usedPercent.value = (totalBytes.toFloat() - freeBytes.toFloat()) / totalBytes.toFloat()
    }
}
