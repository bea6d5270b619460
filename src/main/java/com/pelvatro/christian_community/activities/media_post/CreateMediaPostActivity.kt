/*
 * Lets a user pick or receive one image or video, preview it, optionally crop, cut, rotate or
 * desaturate it, and upload it with a caption as a multipart post. Media arrives either from a
 * share intent read in onCreate or from the picker started with request code 1, whose result lands
 * in onActivityResult; both paths end in showImagePath or playVideo, which set mediaFile and
 * mediaType. Edits go to an external command runner found by reflection and write into the media
 * directory, then update mediaFile, processedFile and mediaSource so that later edits and the
 * upload see the newest output. The send button builds the form fields and subscribes this
 * activity as the SingleObserver, so onSubscribe and then onSuccess or onError finish the upload
 * on the main thread. A post type must be set before any edit or send; when it is missing,
 * showPostTypeDialog asks for it and then resumes the requested edit.
 */
package com.pelvatro.christian_community.activities.media_post

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvatro.christian_community.BaseActivity
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker
import com.pelvatro.christian_community.models.BaseResponsePayload
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.jsibbold.zoomage.ZoomageView
import com.pelvatro.superenglishandtwibible.R
import com.vanniktech.emoji.EmojiPopup

import app.mediapost.ads.MediaPostAdLoadCallback
import app.logging.UiHelper
import app.logging.UserSession
import app.core.media.AppPaths
import app.core.media.BinaryExecutionCallback
import app.core.media.ImageFileTypes
import app.core.media.VideoFileTypes

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.core.utils.AppUtils

import java.io.File
import java.util.Formatter
import java.util.HashMap
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Acts as its own click listener and upload observer, so the view, player and upload callbacks all
 * work on the fields below.
 */
class CreateMediaPostActivity : BaseActivity(), SingleObserver<Any>, View.OnClickListener {
    lateinit var imagePreview: ZoomageView
    /**
     * Current source media: set by showImagePath and playVideo and replaced by rotate output. It
     * is the input for cut and invert, and it is what gets uploaded when processedFile is null.
     */
    var mediaFile: File? = null
    /**
     * Output of the last saturation filter. When non-null it is uploaded instead of mediaFile. A
     * new pick sets it back to null, and a successful upload deletes the file.
     */
    var processedFile: File? = null
    lateinit var captionInput: EditText
    lateinit var videoPlayerView: PlayerView
    var player: ExoPlayer? = null
    lateinit var videoLayout: ConstraintLayout
    lateinit var progressBar: ProgressBar
    lateinit var emojiPopup: EmojiPopup
    lateinit var emojiContainer: LinearLayout
    lateinit var emojiButton: ImageView
    lateinit var keyboardButton: ImageView
    lateinit var appResources: Resources
    lateinit var sendButton: FloatingActionButton
    var progressDialog: AlertDialog? = null
    lateinit var mediaStorage: AppPaths
    /**
     * Null until the launching intent or showPostTypeDialog sets it; there the Community choice
     * gives 1 and the Status choice gives 2. A value of 1 also raises the picker and cutter limit
     * to 60 seconds, any other value uses 30.
     */
    var postType: Int? = null
    lateinit var splitInstallManager: SplitInstallManager
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * Handle of the running upload, stored in onSubscribe and disposed in onSuccess.
     */
    var uploadDisposable: Disposable? = null
    /**
     * 2 for an image, set by showImagePath; 3 for a video, set by playVideo. It is sent as
     * media_type and decides whether rotated output is played or shown.
     */
    var mediaType = 2
    /**
     * Tells openCropper which file to use: 1 for mediaFile, 2 for processedFile. The initial 0
     * means nothing can be cropped.
     */
    var mediaSource = 0
    /**
     * Position in the saturation command list of invertColors; it moves forward only after a
     * successful run.
     */
    var filterIndex = 0
    /**
     * Video duration in whole seconds, set once the player is ready; it is never set for images.
     */
    var videoLength: Long = 0
    /**
     * Limit in seconds. It defaults to 30 and is replaced from the video_max_length extra when the
     * intent carries post_type.
     */
    var maxVideoLength: Long = 30L

    companion object {
        @JvmStatic
        fun toPlainTextBody(text: String): RequestBody = text.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * Shows an image file in the zoomable preview.
     */
    fun showImageFile(file: File) {
        // The image is decoded from the file on every call rather than taken from the memory or
        // disk cache; the edit outputs are rewritten under the same fixed names.
        imagePreview.setImageDrawable(null)
        Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(file).into(imagePreview)
    }

    /**
     * Chooses the file to crop from mediaSource. For example, after a successful invert
     * mediaSource is 2, so the cropper gets the desaturated output and not the original.
     */
    fun openCropper() {
        val file = when (mediaSource) {
            1 -> mediaFile
            2 -> processedFile
            else -> null
        }
        if (file != null && ImageFileTypes().contains(AppUtils.getExtension(file))) {
            val cropIntent = Intent(this, MediaPicker::class.java)
            cropIntent.putExtra("file_uri_key", Uri.fromFile(file))
            // The cropper answers with request code 1, just like a new pick, so its result
            // replaces the current media in onActivityResult.
            startActivityForResult(cropIntent, 1)
        } else {
            AppUtils.showMessage(this, AppUtils.getStringByName(this, "you_can_crop_only_images"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Starts loading an interstitial on each activity result while none is held; the loaded ad
        // is later shown on back, on home or after a successful post.
        if (interstitialAd == null)
            InterstitialAd.load(this, AppUtils.getStringByName(this, "interstitial_add_unit_id"), AppUtils.adRequest(this), MediaPostAdLoadCallback(this))

        // A cancelled result, a result without data or an empty selection closes the activity,
        // since there is then no media to post.
        if (data != null && resultCode == RESULT_OK && requestCode == 1) {
            val mediaSelectedList = data.getCharSequenceArrayListExtra("selected_medias_key")

            if (!mediaSelectedList.isNullOrEmpty()) {
                // A new pick drops any filtered output so that the upload and the cropper use the
                // new file.
                processedFile = null
                mediaSource = 1
                val path = mediaSelectedList[0].toString()
                // The text after the last dot, uppercased: for example /sdcard/a.b/clip.mp4 gives
                // MP4. A path without a dot gives the whole path uppercased.
                val ext = path.substring(path.lastIndexOf(".") + 1).uppercase(Locale.getDefault())
                // An extension found in neither list leaves the current preview as it is.
                if (ImageFileTypes().contains(ext)) {
                    imagePreview.visibility = View.VISIBLE
                    videoLayout.visibility = View.GONE
                    showImagePath(mediaSelectedList[0].toString())
                } else if (VideoFileTypes().contains(ext)) {
                    imagePreview.visibility = View.GONE
                    videoLayout.visibility = View.VISIBLE
                    playVideo(path)
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // show returns Unit, so the elvis branch runs only when no ad is loaded; while an ad is
        // held, back shows the ad and does not leave the activity.
        interstitialAd?.show(this) ?: super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_send -> {
                // Whole seconds are compared, so a video of exactly maxVideoLength seconds passes.
                if (mediaType == 3 && videoLength > maxVideoLength) {
                    AppUtils.showMessage(this, AppUtils.getStringByName(this, "com_video_length_is_longer_than") + " ${maxVideoLength}sec")
                    return
                }
                // A missing file is checked after the length, so a video that is too long reports
                // its length first.
                if (mediaFile == null) {
                    AppUtils.showMessage(this, AppUtils.getStringByName(this, "com_no_media_to_post"))
                    return
                }
                if (UserSession.getInstance(this).user == null)
                    AppUtils.showMessage(this, "Register first")
                else if (UiHelper.requireRegistration(this)) {
                    // Send passes the operation unknown, which matches no branch in the dialog, so
                    // the user must press send again after choosing a type.
                    if (postType == null) {
                        showPostTypeDialog("unknown")
                        return
                    }
                    // Disabling the button blocks a second submit while one is running; onSuccess
                    // and onError enable it again.
                    if (sendButton.isEnabled) {
                        sendButton.isEnabled = false
                        val apiService = AppUtils.getApiService(this)
                        // Filtered output is uploaded in place of the source when it exists.
                        val mediaFileToUpload = processedFile ?: mediaFile
                        val fileReqBody = mediaFileToUpload!!.asRequestBody("image/jpg".toMediaTypeOrNull())
                        // The media is sent as the form part named picture under its own file
                        // name.
                        val picture = MultipartBody.Part.createFormData("picture", mediaFileToUpload.name, fileReqBody)

                        val postFields = HashMap<String, RequestBody>()
                        postFields["user_uid"] = toPlainTextBody(UserSession.getInstance(this).user.uid)
                        postFields["caption"] = toPlainTextBody(captionInput.text.toString().trim())
                        postFields["video_length"] = toPlainTextBody(videoLength.toString())
                        postFields["media_type"] = toPlainTextBody(mediaType.toString())
                        postFields["post_type"] = toPlainTextBody(postType!!.toString())
                        postFields["packagename"] = toPlainTextBody(packageName)

                        // Pauses any preview video while posting.
                        player?.playWhenReady = false
                        progressDialog?.setMessage(AppUtils.getStringByName(this, "posting_pls_wait"))
                        progressDialog?.show()
                        // The request runs on the io scheduler and its result comes back on the
                        // main thread to onSubscribe and then to onSuccess or onError of this
                        // activity.
                        apiService.uploadPostMedia(picture, postFields)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this)
                    }
                }
            }
            R.id.open_keyboard -> {
                // The highlighted colour marks the active input: the keyboard here, the emoji
                // panel below.
                emojiButton.setColorFilter(appResources.getColor(R.color.whiteColor))
                keyboardButton.setColorFilter(appResources.getColor(R.color.colorPrimary))
                emojiPopup.dismiss()
            }
            R.id.open_emoji -> {
                emojiButton.setColorFilter(appResources.getColor(R.color.colorPrimary))
                keyboardButton.setColorFilter(appResources.getColor(R.color.whiteColor))
                emojiPopup.toggle()
            }
        }
    }

    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.create_media_status_layout)
        imagePreview = findViewById(R.id.img)
        captionInput = findViewById(R.id.caption)
        videoPlayerView = findViewById(R.id.video_player)
        videoLayout = findViewById(R.id.video_layout)
        progressBar = findViewById(R.id.progress_bar)
        emojiContainer = findViewById(R.id.emojis)
        emojiButton = findViewById(R.id.open_emoji)
        keyboardButton = findViewById(R.id.open_keyboard)
        sendButton = findViewById(R.id.btn_send)
        sendButton.setOnClickListener(this)
        emojiButton.setOnClickListener(this)
        keyboardButton.setOnClickListener(this)
        // The popup is anchored to emojiContainer and inserts emoji into the caption field.
        emojiPopup = EmojiPopup.Builder.fromRootView(emojiContainer).build(captionInput)
        appResources = resources
        splitInstallManager = SplitInstallManagerFactory.create(this)

        emojiButton.setColorFilter(appResources.getColor(R.color.whiteColor))
        keyboardButton.setColorFilter(appResources.getColor(R.color.colorPrimary))

        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setTitle("")
        }
        mediaStorage = AppPaths.getInstance(this)
        // One progress dialog is made here and reused for the posting message.
        progressDialog = ProgressDialog(this)

        val bundle = intent.extras
        // video_max_length is read only when post_type is present. If that key is missing, getInt
        // returns 0 and maxVideoLength becomes 0.
        if (bundle != null && bundle.containsKey("post_type")) {
            postType = bundle.getInt("post_type")
            maxVideoLength = bundle.getInt("video_max_length").toLong()
        }

        var isSharedData = false
        // Shared content is accepted only for image or video MIME types.
        if (intent?.action == Intent.ACTION_SEND) {
            val type = intent.type
            if (type != null &&
                    (type.startsWith("image/") || type.startsWith("video/"))) {
                isSharedData = true
                // Only EXTRA_STREAM is read. If it is absent or its path cannot be resolved
                // nothing is shown, and the picker is still skipped because isSharedData is
                // already true.
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                    AppUtils.getPathFromUri(this, it)?.let { selectedMediaPath ->
                        val selectedMediaFile = File(selectedMediaPath)
                        if (VideoFileTypes().contains(AppUtils.getExtension(selectedMediaFile))) {
                            imagePreview.visibility = View.GONE
                            videoLayout.visibility = View.VISIBLE
                            // The shared-video path leaves mediaSource unchanged, which matters
                            // only to the image cropper.
                            playVideo(selectedMediaFile.absolutePath)
                        } else if (ImageFileTypes().contains(AppUtils.getExtension(selectedMediaFile))) {
                            imagePreview.visibility = View.VISIBLE
                            videoLayout.visibility = View.GONE
                            mediaSource = 1
                            showImagePath(selectedMediaFile.absolutePath)
                        }
                    }
                }
            }
        }
        // Without shared media the picker opens for one item, with no crop or edit step after
        // selection, using the same 60 or 30 second limit as the cutter.
        if (!isSharedData) {
            val mediaPickerIntent = Intent(this, MediaPicker::class.java)
            mediaPickerIntent.putExtra("number_of_medias", 1)
            mediaPickerIntent.putExtra("crop_or_edit_after_selection_key", false)
            mediaPickerIntent.putExtra("media_selection_type", 3)
            mediaPickerIntent.putExtra("video_max_length", if (postType!! == 1) 60 else 30)
            startActivityForResult(mediaPickerIntent, 1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_media_menu, menu)
        return true
    }

    override fun onDestroy() {
        // Playback stops and the player is released before the activity goes away.
        player?.let {
            it.playWhenReady = false
            it.release()
            player = null
        }
        super.onDestroy()
    }

    /**
     * Hides progress and enables the send button again so the user can retry.
     */
    override fun onError(e: Throwable) {
        progressDialog?.dismiss()
        progressBar.visibility = View.GONE
        sendButton.isEnabled = true
        AppUtils.showMessage(this, AppUtils.getStringByName(this, "error_has_occurred_pls_try_again"))
        e.printStackTrace()
    }

    /**
     * Each edit needs a post type first; when it is missing, false is returned and the dialog
     * resumes the same edit after a choice.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.crop -> {
                if (postType == null) {
                    showPostTypeDialog("crop")
                    return false
                }
                openCropper()
            }
            R.id.cut -> {
                if (postType == null) {
                    showPostTypeDialog("cut")
                    return false
                }
                cutVideo()
            }
            R.id.rotate -> {
                if (postType == null) {
                    showPostTypeDialog("rotate")
                    return false
                }
                rotateMedia()
            }
            R.id.invert_color -> {
                if (postType == null) {
                    showPostTypeDialog("invert")
                    return false
                }
                invertColors()
            }
            // Up navigation closes the activity.
            android.R.id.home -> finish()
            android.R.id.home -> interstitialAd?.let {
                it.show(this)
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSubscribe(d: Disposable) {
        // Kept so that onSuccess can dispose the subscription.
        uploadDisposable = d
    }

    override fun onSuccess(result: Any) {
        // The response must be a BaseResponsePayload; status decides between leaving and showing
        // msg.
        val apiResponse = result as BaseResponsePayload<*, *>
        progressDialog?.dismiss()
        sendButton.isEnabled = true
        progressBar.visibility = View.GONE
        uploadDisposable?.dispose()
        if (apiResponse.status) {
            // The filtered temp output is removed only once the server has accepted the post.
            processedFile?.delete()
            // As in onBackPressed, an ad is shown if one is held; otherwise the activity finishes.
            interstitialAd?.show(this) ?: finish()
        } else {
            AppUtils.showMessage(this, "" + apiResponse.msg)
        }
    }

    /**
     * Cuts only mediaFile, never processedFile, and needs the on-demand editing module; without it
     * the install dialog is shown.
     */
    fun cutVideo() {
        val modules = splitInstallManager.installedModules
        if (modules.contains("media_editing_ondemand_module")) {
            if (mediaFile != null && VideoFileTypes().contains(AppUtils.getExtension(mediaFile!!))) {
                // The player is paused and released so the clip returned by the cutter gets a fresh
                // player.
                player?.run {
                    playWhenReady = false
                    release()
                    player = null
                }
                val cutIntent = Intent(this, MediaPicker::class.java)
                cutIntent.putExtra("file_uri_key", Uri.fromFile(mediaFile))
                // The cutter gets the same length limit as the picker, and its clip comes back
                // through onActivityResult.
                cutIntent.putExtra("video_max_length", if (postType == 1) 60 else 30)
                startActivityForResult(cutIntent, 1)
            } else {
                AppUtils.showMessage(this, AppUtils.getStringByName(this, "com_not_video_file"))
            }
        } else {
            UiHelper.showModuleInstallDialog(this)
        }
    }

    /**
     * Desaturates mediaFile in steps. Each run reads the untouched mediaFile, so the steps never
     * stack, and each writes over the same output.
     */
    fun invertColors() {
        if (mediaFile != null) {
            // For example, photo.png produces inverted_media.png in the media directory.
            val outputFile = "${mediaStorage.getMediaDirPath()}${File.separator}inverted_media.${AppUtils.getExtension(mediaFile!!)}"
            // Each successful run moves on to the next saturation level, wrapping around at the end
            val filters = arrayOf(arrayOf("-y", "-i", mediaFile!!.absolutePath, "-vf", "hue=s=0", outputFile), arrayOf("-y", "-i", mediaFile!!.absolutePath, "-vf", "hue=s=0.2", outputFile), arrayOf("-y", "-i", mediaFile!!.absolutePath, "-vf", "hue=s=0.4", outputFile), arrayOf("-y", "-i", mediaFile!!.absolutePath, "-vf", "hue=s=0.6", outputFile), arrayOf("-y", "-i", mediaFile!!.absolutePath, "-vf", "hue=s=0.8", outputFile), arrayOf("-y", "-i", mediaFile!!.absolutePath, "-vf", "hue=s=1", outputFile))
            try {
                // The command runner lives in the on-demand editing module and is looked up by name
                val ffmpegClass = Class.forName("k.g.g6.b")
                // A static method is looked up that takes the argument array and a callback; it is
                // invoked with a null receiver.
                val ffmpegMethod = ffmpegClass.getDeclaredMethod("executeBinary", Array<String>::class.java, BinaryExecutionCallback::class.java)
                // Six commands run the hue filter with saturation 0, 0.2, 0.4, 0.6, 0.8 and 1,
                // where 0 gives grayscale and 1 keeps the colours.
                ffmpegMethod.invoke(null, filters[filterIndex], object : BinaryExecutionCallback {
                    override fun onResult(resultCode: Int) {
                        // Result code 1 is treated as success; any other code leaves the files,
                        // the preview and filterIndex unchanged.
                        if (resultCode == 1) {
                            processedFile = File(outputFile)
                            // Source 2 makes a later crop read this filtered output.
                            mediaSource = 2
                            showImageFile(File(outputFile))
                            // With six commands the index runs 0 to 5; a success at 5 goes back to
                            // 0.
                            if (filterIndex >= filters.size - 1) {
                                filterIndex = 0
                            } else {
                                filterIndex++
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                // Any reflection failure, such as the class or the method not being found, leads
                // to the install dialog.
                e.printStackTrace()
                UiHelper.showModuleInstallDialog(this)
            }
        }
    }

    /**
     * Positive button of the too-long dialog: closes it and opens the cutter.
     */
    fun onCutVideoConfirmed(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        cutVideo()
    }

    /**
     * Negative button of the too-long dialog: leaves the activity.
     */
    fun onExitConfirmed(dialog: DialogInterface, which: Int) {
        finish()
    }

    /**
     * Creates the player once and reuses it afterwards; each call marks the media as video, sets
     * mediaFile and prepares the new file.
     */
    fun playVideo(videoFile: String) {
        if (player == null) {
            val trackSelector = DefaultTrackSelector()
            val loadControl = DefaultLoadControl()

            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl)
            player?.addListener(object : Player.EventListener {
                override fun onLoadingChanged(isLoading: Boolean) {}
                override fun onPositionDiscontinuity(reason: Int) {}
                override fun onRepeatModeChanged(repeatMode: Int) {}
                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
                override fun onPlayerError(error: ExoPlaybackException) {}
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
                override fun onSeekProcessed() {}
                override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    progressDialog?.dismiss()
                    // The length check runs once the player is ready, when the duration is known.
                    if (playbackState == Player.STATE_READY) {
                        // Integer division drops the milliseconds: 45800 ms gives 45.
                        videoLength = player!!.duration / 1000
                        // One extra second is allowed here: with a limit of 30, 31.9 s gives 31,
                        // which is not over 31, so no dialog; 32.0 s gives 32 and opens the
                        // dialog.
                        if ((player!!.duration / 1000) > maxVideoLength + 1) {
                            player!!.playWhenReady = false
                            val activity = this@CreateMediaPostActivity
                            val duration: Long = player!!.duration
                            val alertBuilder = AlertDialog.Builder(activity)
                            var msg = AppUtils.getStringByName(activity, "com_the_max_length")
                            // The limit is coloured green and the current length red;
                            // Html.fromHtml renders the spans.
                            msg += " <span style='color:#009900;'>${maxVideoLength}sec</span>. " + AppUtils.getStringByName(activity, "com_current_video_is") + " <span style='color:#ff0000;'>"
                            val formatBuilder = StringBuilder()
                            val formatter = Formatter(formatBuilder, Locale.getDefault())
                            // Worked example: 75000 ms gives 75 s, shown as 01:15; 3725000 ms
                            // gives 1 h, 2 min and 5 s, shown as 1:02:05.
                            val totalSeconds = duration.toInt() / 1000
                            val seconds = totalSeconds % 60
                            val minutes = totalSeconds / 60 % 60
                            val hours = totalSeconds / 3600
                            // The formatter writes into formatBuilder, so it is cleared first and
                            // toString returns only this one value.
                            formatBuilder.setLength(0)
                            msg += if (hours > 0)
                                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                            else
                                formatter.format("%02d:%02d", minutes, seconds).toString()
                            msg += "</span>"
                            // A dialog of its own: progressDialog stays for the upload.
                            alertBuilder.setMessage(Html.fromHtml(msg))
                                    .setPositiveButton(AppUtils.getStringByName(activity, "com_cut_video")) { dialog, which -> onCutVideoConfirmed(dialog, which) }
                                    .setNegativeButton(AppUtils.getStringByName(activity, "exit")) { dialog, which -> onExitConfirmed(dialog, which) }
                                    .setTitle(AppUtils.getStringByName(activity, "com_video_exceeds") + " $maxVideoLength" + "sec")
                                    .show()
                        }
                    }
                }
            })
        }
        mediaType = 3
        mediaFile = File(videoFile)
        // The path string is parsed as a Uri for the file data source.
        val dataSpec = DataSpec(Uri.parse(videoFile))
        val fileDataSource = FileDataSource()
        try {
            // An open failure is only printed; preparing then goes ahead with the same source.
            fileDataSource.open(dataSpec)
        } catch (e: FileDataSource.FileDataSourceException) {
            e.printStackTrace()
        }

        // The factory always returns the single source opened above.
        val factory = DataSource.Factory { fileDataSource }
        val videoSource = ExtractorMediaSource(fileDataSource.uri,
                factory, DefaultExtractorsFactory(), null, null)
        // The view is attached before prepare so the first frames show.
        videoPlayerView.player = player
        player?.prepare(videoSource)
        player?.playWhenReady = true
    }

    /**
     * Rotates mediaFile, or processedFile only when mediaFile is null, by 90 degrees clockwise
     * through the same reflective runner.
     */
    fun rotateMedia() {
        val file = if (mediaFile != null) mediaFile else if (processedFile != null) processedFile else null
        if (file != null) {
            // The output name switches between two names so that input and output differ: clip.mp4
            // goes to rotate_media.mp4, that file goes to rotated_media.mp4, and that file goes
            // back to rotate_media.mp4.
            val outputFile = "${mediaStorage.getMediaDirPath()}${File.separator}${if (file.nameWithoutExtension == "rotate_media") "rotated_media" else "rotate_media"}.${file.absolutePath.substring(file.absolutePath.lastIndexOf(".") + 1)}"
            try {
                // The command runner lives in the on-demand editing module and is looked up by name
                val ffmpegClass = Class.forName("k.g.g6.b")
                val ffmpegMethod = ffmpegClass.getDeclaredMethod("executeBinary", Array<String>::class.java, BinaryExecutionCallback::class.java)
                ffmpegMethod.invoke(null, arrayOf("-y", "-i", file.absolutePath, "-vf", "transpose=1", outputFile), object : BinaryExecutionCallback {
                    override fun onResult(resultCode: Int) {
                        if (resultCode == 1) {
                            // When a filtered output exists, the rotated file also becomes
                            // processedFile, so it is uploaded. In both branches mediaFile ends up
                            // pointing to the new file.
                            if (processedFile != null) {
                                processedFile = File(outputFile)
                                val url: String = processedFile!!.absolutePath
                                if (mediaType == 3) playVideo(url)
                                else showImageFile(File(url).also { mediaFile = it })
                            } else {
                                mediaFile = File(outputFile)
                                val url: String = mediaFile!!.absolutePath
                                if (mediaType == 3) playVideo(url)
                                else showImageFile(File(url).also { mediaFile = it })
                            }
                            // Source 1 makes a later crop read mediaFile, which is now the rotated
                            // file.
                            mediaSource = 1
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                UiHelper.showModuleInstallDialog(this)
            }
        }
    }

    /**
     * Marks the media as an image and makes it the current source.
     */
    fun showImagePath(imagePath: String) {
        mediaType = 2
        showImageFile(File(imagePath).also { mediaFile = it })
    }

    /**
     * Asks for Community or Status and then runs the pending edit named by operation.
     */
    fun showPostTypeDialog(operation: String) {
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialogBuilder.setIcon(R.drawable.community)
        alertDialogBuilder.setTitle(AppUtils.getStringByName(this, "choose_post_type"))
        val postTypes = arrayOf("Community", "Status")
        // Item 0 only appears checked at first; postType is set only when the user taps a choice.
        alertDialogBuilder.setSingleChoiceItems(postTypes, 0) { dialog, choice ->
            when (choice) {
                0 -> postType = 1
                1 -> postType = 2
                else -> finish()
            }
            dialog.dismiss()
            // These names match the ones passed from onOptionsItemSelected; any other name only
            // sets the type.
            if (operation == "crop") {
                openCropper()
            } else if (operation == "cut") {
                cutVideo()
            } else if (operation == "rotate") {
                rotateMedia()
            } else if (operation == "invert") {
                invertColors()
            }
        }

        // Cancel closes the whole activity, since neither editing nor sending can go on without a
        // type.
        alertDialogBuilder.setNegativeButton(AppUtils.getStringByName(this, "cancel")) { dialog, _ ->
            run {
                dialog.dismiss()
                finish()
            }
        }

        alertDialogBuilder.create().show()
    }
}
