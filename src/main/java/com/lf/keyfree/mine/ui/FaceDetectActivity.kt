/*
 * Runs a face-enrollment screen. It shows any stored face image and asks for consent, then opens
 * the front camera and takes one photo after a countdown. It checks the photo for a face and lets
 * the user upload it or retake it. initView wires up the buttons, the consent checkbox and the
 * privacy dialog, and initData asks the server which extra views to show. takePicture gets camera
 * permission before initCamera sets the preview and picture sizes. The JPEG callback rotates and
 * mirrors the image, and detect runs Android's FaceDetector on an RxJava io thread before
 * returning to the main thread. uploadSuccess and errorView each close the screen after three
 * seconds, and onDestroy releases the camera and the shared bitmap.
 */
package com.lf.keyfree.mine.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.media.FaceDetector
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.SurfaceView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lf.android.base.common.ext.hide
import com.lf.android.base.common.ext.inVisible
import com.lf.android.base.common.ext.show
import com.lf.android.base.ui.base.BaseActivity
import com.lf.keyfree.mine.contract.FaceDetectContract
import com.lf.keyfree.mine.presenter.FaceDetectPresenter
import com.milevia.magickey.KeyFreeFaceDetectActivity.PrivacyDialogBuilder
import com.lf.keyfree.router.AppRouter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.milevia.magickey.KeyFreeWebActivity
import com.milevia.magickey.R
import com.milevia.magickey.global.Constant
import com.milevia.magickey.http.IKFHttpCompletedListener
import com.milevia.magickey.http.KFHttp
import com.milevia.magickey.http.result.ResultFaceStatus
import com.milevia.magickey.remake.tools.helpers.ObjectBoxDBHelper
import com.milevia.magickey.remake.tools.helpers.SPHelper
import com.milevia.magickey.tool.util.CameraUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit

class FaceDetectActivity : BaseActivity<FaceDetectContract.View, FaceDetectPresenter>(), FaceDetectContract.View {
    /**
     * The permissions behind the CAMERA group. The permission callbacks check that all of them
     * appear in the granted or denied lists they receive, so a partial grant does not count as
     * granted.
     */
    private val cameraList = PermissionConstants.getPermissions(PermissionConstants.CAMERA).toList()
    /**
     * Receives the result of the screen opened by AppRouter.openPhotoAlbum when permission is
     * denied. Only RESULT_OK is handled: it checks the camera permission again and either starts
     * capture or closes. Any other result code leaves the screen as it is.
     */
    private val requestDataLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK){
            if (PermissionUtils.isGranted(*PermissionConstants.getPermissions(PermissionConstants.CAMERA))){
                takePicture()
            }else{
                finish()
            }
        }
    }

    internal var countDownTextView: TextView? = null
    internal var shadeView: View? = null
    internal var hintTextView1: TextView? = null
    internal var hintTextView2: TextView? = null
    internal var faceImageView: ImageView? = null
    private var bottomView: View? = null

    private var deletePopupView: ConfirmPopupView? = null

    internal var camera: Camera? = null

    private var previewSize: Camera.Size? = null

    /**
     * Base64 image of the face uploaded earlier, read from shared preferences. Null or empty means
     * no face is stored, which hides the delete button and lets the consent dialog start capture
     * by itself.
     */
    private var faceBase64: String? = null

    internal lateinit var sv: SurfaceView


    /**
     * Shared between detect, the upload/retake sheet and onDestroy. It holds the RGB_565 copy made
     * in detect, and whoever drops it recycles it and sets it to null.
     */
    internal var bitmap: Bitmap? = null
    /**
     * Set to true once the user chooses upload. From then on detect returns at once, so a second
     * capture cannot open another upload sheet.
     */
    internal var detect: Boolean = false
    /**
     * Subscription of the latest detect chain. onDestroy disposes it so its main-thread subscriber
     * does not touch views after the screen is gone.
     */
    private var disposable: Disposable? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_face_detect
    }

    override fun initPresenter(): FaceDetectPresenter {
        return FaceDetectPresenter()
    }


    /**
     * Some layouts may lack the toolbar; in that case the title and back button are left unset.
     */
    private fun initTopBar() {
        val toolbar = findViewById<View>(R.id.toolbar)
        if (toolbar != null) {
            val tvTitle = findViewById<TextView>(R.id.toolbar_title_tv)
            tvTitle.text = "人脸识别"
            val rlBack = findViewById<RelativeLayout>(R.id.toolbar_back_rl)
            rlBack.setOnClickListener { finish() }
        }
    }

    override fun initView() {
        initTopBar()

        hintTextView1 = findViewById<TextView>(R.id.hint_tv_1)
        hintTextView2 = findViewById<TextView>(R.id.hint_tv_2)

        faceImageView = findViewById<ImageView>(R.id.face_iv)
        countDownTextView = findViewById<TextView>(R.id.countDown_tv)
        shadeView = findViewById(R.id.shade_v)
        bottomView = findViewById(R.id.bottom_ll)

        sv = findViewById(R.id.sv)

        // uploadSuccess writes this same key, so a face uploaded here is shown the next time the
        // screen opens.
        faceBase64 = SPHelper.getSP().getString("faceBase64")
        // Records that the user accepted the privacy dialog; while it is false, the dialog appears
        // on every visit.
        val uploadFace = SPHelper.getSP().getBoolean("faceUpload",false)
        // ObjectUtils.isEmpty is true for both null and an empty string, so both count as "no face
        // stored".
        if (ObjectUtils.isEmpty(faceBase64)) {
            findViewById<TextView>(R.id.delete_face_btn)?.inVisible()
        } else {
            hintTextView1?.text = "请确认是本人操作"
            hintTextView2?.text = "已有人脸上传"
            faceImageView?.let {
                Glide.with(it).load(EncodeUtils.base64Decode(faceBase64)).circleCrop().into(it)
            }
            bottomView?.show()
            findViewById<TextView>(R.id.delete_face_btn)?.show()
            findViewById<TextView>(R.id.delete_face_btn)?.setOnClickListener {
                showDeletePopup()
            }
        }

        findViewById<TextView>(R.id.confirm_btn)?.setOnClickListener {
             // Capture needs the agreement checkbox ticked. Without it, the tap is ignored with no
             // message.
             if (!isAgreement()) return@setOnClickListener
            findViewById<TextView>(R.id.face_status_tv).inVisible()
            bottomView?.hide()
            takePicture()
        }

        findViewById<TextView>(R.id.multi_btn).setOnClickListener { nextMultiPicPage() }

        // isSelected only mirrors the checkbox for the look of both buttons. The real gate is
        // isAgreement, which each click handler checks.
        findViewById<CheckBox>(R.id.read_cb).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.multi_btn).isSelected = isChecked
            findViewById<TextView>(R.id.confirm_btn).isSelected = isChecked
        }

        findViewById<TextView>(R.id.read_tv).apply {
            // Without LinkMovementMethod, the ClickableSpan built by createPrivacyText would not
            // receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = createPrivacyText().create()
        }

        // Refusing closes the screen. Agreeing stores the consent flag and starts capture only
        // when no face is stored. With a stored face, the user has to press confirm, which also
        // needs the checkbox.
        if (!uploadFace){
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("隐私提示")
                .setMessage("KeyFree将获取您所上传人脸图像进行信息提取，是否同意获取您本人的人脸信息做为刷脸验证服务")
                .addAction("拒绝") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .addAction("同意") { dialog, _ ->
                    dialog.dismiss()
                    SPHelper.getSP().put("faceUpload",true)
                    if (faceBase64.isNullOrEmpty()){
                        takePicture()
                    }
                }
                .show()
        }
    }

    private fun isAgreement() : Boolean{
        return findViewById<CheckBox>(R.id.read_cb).isChecked
    }

    /**
     * autoDismiss(false) and no dismiss on outside touch mean the popup closes only through these
     * listeners, so each of them calls dismiss itself. Confirm hands the deletion to the
     * presenter.
     */
    private fun showDeletePopup(){
        val cancelBuilder = SpanUtils().append("取消").setForegroundColor(Color.parseColor("#179DFF"))
        val confirmBuilder = SpanUtils().append("确定").setForegroundColor(Color.parseColor("#179DFF"))
        deletePopupView = XPopup.Builder(this@FaceDetectActivity).autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asConfirm("提示","确定删除当前人脸信息吗？",cancelBuilder.create(),confirmBuilder.create(),null,null,false,0)
        deletePopupView?.setListener(object : OnConfirmListener {
            override fun onConfirm() {
                presenter?.deleteFace()
                deletePopupView?.dismiss()
            }
        }, object : OnCancelListener {
            override fun onCancel() {
                deletePopupView?.dismiss()
            }
        })
        deletePopupView?.show()
    }

    private fun nextMultiPicPage() {
        if (!isAgreement()) return
        // Reads the first global config record from ObjectBox. If there is none, nothing happens,
        // and a null multi-face URL is passed on as an empty string.
        var remake = ObjectBoxDBHelper.globalConfigEntityRemakeBox.query().build().findFirst()
        if (ObjectUtils.isEmpty(remake)) {
            return
        }
        val intent = Intent(this@FaceDetectActivity, KeyFreeWebActivity::class.java)
        intent.putExtra("url", remake?.multipleFacesUrl ?: "")
        startActivity(intent)
    }

    /**
     * Returns the builder before create() so the caller builds the final text. The grey lead-in is
     * followed by a clickable rule link that opens the privacy dialog. updateDrawState replaces
     * the default link style with blue and no underline.
     */
    private fun createPrivacyText(): SpanUtils{
        val privacyTips = SpanUtils()
        privacyTips.append("我已阅读并同意").setForegroundColor(Color.parseColor("#999999"))
            .append("生物识别隐私服务规则").setClickSpan(object : ClickableSpan(){
                override fun onClick(widget: View) {
                    PrivacyDialogBuilder(this@FaceDetectActivity).show()
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#179DFF")
                    ds.isUnderlineText = false
                }
            })
        return privacyTips
    }

    override fun initData() {
        super.initData()
        // The response data is a JSON string parsed by fastjson into DataBean. With result 200,
        // status 1 shows the multi-face button and status 2 shows the face status text. Other
        // values and failures leave every view unchanged.
        KFHttp.faceStatus(this@FaceDetectActivity, object : IKFHttpCompletedListener<ResultFaceStatus> {
            override fun onSuccess(resultFaceStatus: ResultFaceStatus?) {
                if (resultFaceStatus == null) return
                val dataBean = JSON.parseObject(resultFaceStatus.data, ResultFaceStatus.DataBean::class.java)
                if (resultFaceStatus.result == 200) {
                    val status = dataBean.status
                    if (status == 1) {
                        findViewById<TextView>(R.id.multi_btn).show()
                    } else if (status == 2) {
                        findViewById<TextView>(R.id.face_status_tv).show()
                    }
                }
            }

            override fun onFailure() {
            }
        })

    }

    /**
     * The preview size is matched against sv's current width and height, so the chosen size
     * depends on sv having been laid out.
     */
    internal fun initCamera() {
        // Find the total number of cameras available
        val numberOfCameras = Camera.getNumberOfCameras()

        // Stays 0, the first camera, when no front-facing camera is found.
        var cameraId = 0
        // Find the ID of the front camera
        for (i in 0 until numberOfCameras) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                cameraId = i
                break
            }
        }
        if (cameraId < 0) {
            return
        }
        camera = Camera.open(cameraId)
        CameraUtil.setCameraDisplayOrientation(this, cameraId, camera)
        if (camera != null) {
            val parameters = camera!!.parameters
            val supportedPreviewSizes = parameters.supportedPreviewSizes
            previewSize = CameraUtil.getOptimalSize(supportedPreviewSizes, sv.getWidth(), sv.getHeight())
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize!!.width, previewSize!!.height)
            }

            // Continuous video focus is preferred, then auto focus. If neither is supported, the
            // device's default focus mode stays in place.
            if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            } else if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }

            val supportedPictureSizes = parameters.supportedPictureSizes
            var currentCameraSize: Camera.Size? = null
            val smallSizes = ArrayList<Camera.Size>()
            // Picks the first picture size at most 720 wide whose height/width is exactly 0.75.
            // For example, 640x480 gives 480/640 = 0.75 and is taken.
            for (size in supportedPictureSizes) {
                if (size.width <= 720) {
                    smallSizes.add(size)
                }
            }

            for (size in smallSizes) {
                if (size.height.toFloat() / size.width.toFloat() == 0.75f) {
                    currentCameraSize = size
                    break
                }
            }
            // If no 4:3 size was found, it falls back to the first size at most 1080 wide, in the
            // order the device reports them.
            if (ObjectUtils.isEmpty(currentCameraSize)) {
                smallSizes.clear()
                for (size in supportedPictureSizes) {
                    if (size.width <= 1080) {
                        smallSizes.add(size)
                    }
                }
                currentCameraSize = smallSizes[0]
            }
            parameters.setPictureSize(currentCameraSize!!.width, currentCameraSize.height)
            // Quality 50 keeps the captured JPEG small before it is decoded into a bitmap.
            parameters.jpegQuality = 50
            camera!!.parameters = parameters
        }
    }

    internal fun takePicture() {
        PermissionUtils.
        permission(PermissionConstants.CAMERA).
        callback(object : PermissionUtils.FullCallback{
            override fun onGranted(permissionsGranted: MutableList<String>) {
                // Proceeds only when every camera permission in cameraList was granted.
                if (!permissionsGranted.containsAll(cameraList)) return

                // A failure in initCamera is only printed. camera may then be null, in which case
                // no preview or countdown starts, or it may be open with its parameters only
                // partly applied.
                try {
                    initCamera()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (camera != null) {
                    try {
                        camera?.setPreviewDisplay(sv.holder)
                        camera?.startPreview()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    hintTextView1?.text = "刷脸验证身份"
                    hintTextView2?.text = "请保证完整的人脸，处于正中央的位置"
                    faceImageView?.setImageBitmap(null)
                    countDownTextView?.visibility = View.VISIBLE
                    // Four seconds with one tick per second. The first tick arrives with about
                    // 3999 ms left and shows "3秒", and the later ticks count down from there.
                    object : CountDownTimer(4000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            countDownTextView?.text = String.format("%d秒", millisUntilFinished / 1000)
                        }

                        override fun onFinish() {
                            // The timer is not cancelled when the screen closes, so this guard
                            // stops it from using the camera on a destroyed activity.
                            if (isDestroyed) return
                            hintTextView2?.text = "人脸识别中..."
                            countDownTextView?.inVisible()
                            try {
                                // Requests only the JPEG callback, with no shutter or raw
                                // callback. The decoded bitmap is rotated by -90 degrees and then
                                // flipped horizontally by the -1 x-scale. Passing true recycles
                                // each intermediate bitmap.
                                camera?.takePicture(null, null) { bytes, camera ->
                                    var bitmap = ImageUtils.bytes2Bitmap(bytes)//获取bitmap
                                    bitmap = ImageUtils.rotate(bitmap, -90, 0f, 0f, true)
                                    bitmap = ImageUtils.scale(bitmap, -1f, 1f, true)
                                    detect(bitmap)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils.showLong("拍照失败，请重试")
                                finish()
                            }
                        }
                    }.start()

                }
            }

            // The hint becomes tappable to open the screen behind requestDataLauncher. If every
            // camera permission was denied permanently, a dialog offers the same screen or closes.
            // If they were all denied just this time, the screen closes. A partial denial leaves
            // the screen open.
            override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                hintTextView2?.text = "请启用相机访问权限"
                hintTextView2?.setOnClickListener {
                    AppRouter.openPhotoAlbum(requestDataLauncher)
                }
                if (permissionsDeniedForever.containsAll(cameraList)){
                    QMUIDialog.MessageDialogBuilder(this@FaceDetectActivity)
                        .setMessage("拒绝【相机】权限将无法使用此功能，建议在系统设置中授权")
                        .addAction("拒绝") { dialog, _ ->
                            dialog.dismiss()
                            finish()
                        }
                        .addAction("授权") { dialog, _ ->
                            dialog.dismiss()
                            AppRouter.openPhotoAlbum(requestDataLauncher)
                        }
                        .setCanceledOnTouchOutside(false)
                        .show()
                    return
                }
                if (permissionsDenied.containsAll(cameraList))
                    finish()
            }
        }).rationale { _, request -> request.again(true) }.request()
    }

    /**
     * Teardown order: clear the preview callback, stop the preview, detach the surface, then
     * release. camera is set to null so nothing later uses the released object, and the detect
     * bitmap is recycled.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()

        if (camera != null) {
            camera!!.setPreviewCallback(null)
            camera!!.stopPreview()
            try {
                camera!!.setPreviewDisplay(null)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            camera!!.release()
            camera = null
        }

        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
        }
    }

    /**
     * Android's FaceDetector needs an RGB_565 bitmap, hence the mutable copy made on the io
     * thread. The original is recycled only after a successful copy. A failed copy counts as zero
     * faces. With the detector capped at one face, findFaces returns 0 or 1.
     */
    internal fun detect(detectBitmap: Bitmap) {
        if (detect) return
        disposable = Observable.just(detectBitmap)
            .subscribeOn(Schedulers.io())
            .map { bm ->
                bitmap = bm.copy(Bitmap.Config.RGB_565, true)
                if (bitmap != null) {
                    bm.recycle()
                    val faceDetector = FaceDetector(bitmap!!.width, bitmap!!.height, 1)
                    val faces = arrayOfNulls<FaceDetector.Face>(1)
                    faceDetector.findFaces(bitmap, faces)
                } else {
                    0
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                if (count == 0) {
                    errorView()
                } else if (count == 1) {
                    faceImageView?.let {
                        Glide.with(it).load(bitmap).circleCrop().into(it)
                    }
                    val builder = QMUIBottomSheet.BottomListSheetBuilder(this@FaceDetectActivity)
                        .setGravityCenter(true)
                        .setSkinManager(QMUISkinManager.defaultInstance(this@FaceDetectActivity))
                        .setTitle("是否上传此照片？")
                        .addItem("上传")
                        .addItem("重拍").setOnSheetItemClickListener { dialog, itemView, position, tag ->
                            dialog.dismiss()
                            // Upload sets detect before calling the presenter, which blocks any
                            // further detection. Retake clears the preview, recycles the shared
                            // bitmap and runs the full permission and capture flow again.
                            if (position == 0) {
                                detect = true
                                bitmap?.let { presenter?.uploadFace(it) }
                            } else if (position == 1) {
                                faceImageView?.setImageBitmap(null)
                                try {
                                    bitmap?.recycle()
                                    bitmap = null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                takePicture()
                            }
                        }
                    val sheet = builder.build()
                    sheet.setCanceledOnTouchOutside(false)
                    sheet.show()
                } else {
                    errorView()
                }
            }
    }

    override fun errorView() {
        // Runs on the UI thread so it can be called from any thread. It shows the shade and closes
        // the screen three seconds later.
        runOnUiThread {
            hintTextView2?.text = "照片特征值提取失败\r\n请重新上传"
            if (isDestroyed) return@runOnUiThread
            shadeView?.visibility = View.VISIBLE
            Observable.timer(3, TimeUnit.SECONDS).subscribe { finish() }
        }
    }

    /**
     * Storing the Base64 string lets the next visit show this face. The screen then posts
     * MSG_GetAccountInfo to Constant.mainHandler, shows the shade and closes three seconds later.
     */
    override fun uploadSuccess(base64 : String) {
        hintTextView2?.text = "上传成功！"
        SPHelper.getSP().put("faceBase64",base64)
        if (isDestroyed) return
        shadeView?.show()
        Constant.mainHandler.sendEmptyMessage(Constant.MSG_GetAccountInfo)
        Observable.timer(3, TimeUnit.SECONDS).subscribe { finish() }
    }
}
