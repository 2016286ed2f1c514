/*
 * Collects camera photos for one waybill, uploads each captured photo to OSS storage, and then
 * submits the comma-separated photo names to the server to confirm delivery. initView reads the
 * waybill from the intent, sets up the photo grid, and builds an OSS client whose credential
 * provider fetches a temporary token, sending the shared fileName field as imgurl. Tapping the
 * grid cell just after the last photo opens the camera with that cell's index as request code.
 * onActivityResult builds the file name, compresses the bitmap, starts the upload and appends the
 * photo to the list the grid shows. submitClick posts action 106, and onSuccess finishes with
 * result 1 when the reply reports success.
 */
package cn.dorbetra.wts.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.common.AppConstant;
import cn.dorbetra.wts.common.AppContext;
import cn.dorbetra.wts.common.net.VolleyManager;
import cn.dorbetra.wts.common.utils.CommUtils;
import cn.dorbetra.wts.common.utils.JsonUtils;
import cn.dorbetra.wts.common.utils.PersistentUtil;
import cn.dorbetra.wts.common.utils.ViewUtils;
import cn.dorbetra.wts.common.widget.ScrollGridView;
import cn.dorbetra.wts.model.JsonResultData;
import cn.dorbetra.wts.model.MainBizData;
import cn.dorbetra.wts.model.PhotoData;
import cn.dorbetra.wts.model.SignData;
import cn.dorbetra.wts.ui.BaseActivity;
import cn.dorbetra.wts.ui.adapter.PhotoVerifyAdapter;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.plus.RequestParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * @className WayBillVerifyActivity
 * @description 投送确认
 */
public class WayBillVerifyActivity extends BaseActivity {

    /**
     * These view fields are filled by the matching view binder and set back to null by its unbind.
     */
    @Bind(R.id.photo_verify_gv)
    ScrollGridView photoVerifyGv;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;


    // 运单实体->修改其状态
    private MainBizData mainBizData;
    // 当前图片
    private List<PhotoData> photoDataList = new ArrayList<>();
    /**
     * Given photoDataList in initView; each change to that list is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private PhotoVerifyAdapter mPhotoVerifyAdapter;
    private OSS mOss;
    /**
     * Name of the most recently captured photo. It is written in onActivityResult before the
     * upload starts, and the credential provider reads it when building its token request.
     */
    private String fileName;

    @Override
    protected int initLayout() {
        return R.layout.activity_take_delivery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.header_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitleTv.setText("上传照片");

        // 获取运单信息
        mainBizData = (MainBizData) getIntent().getSerializableExtra("data");

        mPhotoVerifyAdapter = new PhotoVerifyAdapter();
        mPhotoVerifyAdapter.setData(photoDataList);
        photoVerifyGv.setAdapter(mPhotoVerifyAdapter);

        // 修改动态证书
        final String changeKey = AppContext.getInstance().getChangeKey();

        // The OSS client calls this provider when it needs credentials; it makes a blocking HTTP
        // request on whichever thread the client uses.
        OSSCredentialProvider ossCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    // Example: with changeKey K and fileName W1_D_2_100.jpg, the request goes to
                    // OSS_TOKEN_URL + "?changeKey=K&imgurl=W1_D_2_100.jpg".
                    URL stsUrl = new URL(AppConstant.OSS_TOKEN_URL + "?changeKey=" + changeKey + "&imgurl=" + fileName);
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    String input = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");
                    JSONObject jsonObjs = new JSONObject(input);

                    // The reply must hold all four keys; if any key is missing, getString throws,
                    // and the catch below handles it.
                    String ak = jsonObjs.getString("AccessKeyId");
                    String sk = jsonObjs.getString("AccessKeySecret");
                    String token = jsonObjs.getString("SecurityToken");
                    String expiration = jsonObjs.getString("Expiration");
                    return new OSSFederationToken(ak, sk, token, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure (connection, read or JSON) is printed, and null is returned to the
                // OSS client instead of a token.
                return null;
            }
        };

        // One client per screen, reused for every upload that uploadPhotoAliyunOss starts.
        mOss = new OSSClient(getApplicationContext(), AppConstant.ALIYUN_OSS_HOST, ossCredentialProvider);

        photoVerifyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions below the list size are existing photos and do nothing here. Example
                // with two photos: position 2 opens the camera with request code 2, and position 3
                // or higher shows the order tip.
                if (position == photoDataList.size()) {
                    openCamera(position);
                } else if (position >= photoDataList.size()) {
                    ViewUtils.showLongToast(R.string.camera_order_tip);
                }
            }
        });
    }

    /**
     * 注册删除图标事件
     */
    @Subscriber(tag = "position")
    void placeTime(int position) {
        // The int posted under tag "position" is used as a list index, so the photo at that index
        // is removed and later photos shift down by one.
        Log.v("tag", "收到了");
        // 移除当前位置数据
        photoDataList.remove(position);
        mPhotoVerifyAdapter.notifyDataSetChanged();
    }


    /**
     * 打开相机
     */
    private void openCamera(int position) {
        // The camera is launched only while external storage is mounted; otherwise a short toast
        // is shown and nothing else happens.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
            // The grid position becomes the request code, which returns as requestCode in
            // onActivityResult and becomes part of the file name.
            startActivityForResult(intent, position);
        } else {
            Toast.makeText(WayBillVerifyActivity.this, "sdcard不可用", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 提交信息
     */
    @OnClick(R.id.submit_confirm_btn)
    void submitClick() {
        // 验证是否有图片
        if (photoDataList != null && photoDataList.size() > 0) {
            // 获取验证键
            String changeKey = AppContext.getInstance().getChangeKey();
            PersistentUtil.loadLocationData(mContext);
            // Joins the picture names with a comma placed only before the second and later names,
            // so a.jpg and b.jpg become "a.jpg,b.jpg".
            StringBuffer sb = new StringBuffer();
            for (PhotoData photoData : photoDataList) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(photoData.getPicName());
            }
            // 组装参数调接口
            RequestParams params = new RequestParams();
            // The waybill id ties this confirmation to the waybill passed in through the intent.
            params.put("id", mainBizData.getWayBillId());
            params.put("changeKey", changeKey);
            // 照片名以逗号分隔，与取上传凭证时的 imgurl 同名
            params.put("imgurl", sb.toString());
            // This activity receives the response, and 106 routes it to the matching case in
            // onSuccess.
            VolleyManager.getInstance().postJsonObject(AppConstant.SECOND_STEP_URL, params.toJsonString(), this, 106);
        } else {
            // With no photos, no request is sent and only the tip is shown.
            ViewUtils.showLongToast(R.string.photo_null_tip);
        }
    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The superclass handler runs before this screen's handling.
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case 106:
                JsonResultData<SignData> result = JsonUtils.fromJsonGeneric(
                        response,
                        new TypeReference<JsonResultData<SignData>>() {
                        });
                // If the parse yields no result, the reply is dropped with no message and the
                // screen stays open.
                if (result == null) {
                    break;
                }
                // Success is the string "1" in the body; the caller then receives result code 1 as
                // the screen closes.
                if (result.getBody().getSuccess().equals("1")) {
                    setResult(1);
                    finish();
                } else {
                    // Any other value leaves the screen open and shows the server's message.
                    ViewUtils.showShortToast(result.getBody().getMessage());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code; only a returned intent whose extras are present
        // is handled, so a capture that returns no intent adds nothing.
        if (data != null && (data.getData() != null || data.getExtras() != null)) {
            Bundle bundle = data.getExtras();
            // Builds the name as waybillId_deviceId_requestCode_seconds.jpg (for example
            // W1_D_2_100.jpg), then compresses the "data" bitmap and converts it to bytes for
            // upload.
            if (bundle != null) {
                // 获取设备号
                String deviceId = AppContext.getInstance().getDeviceId_2();
                // 拼接文件名称
                fileName = mainBizData.getWayBillId() + "_" + deviceId + "_" + requestCode + "_" + CommUtils.getCurrSysTimeSeconds() + ".jpg";
                // 获得图片
                Bitmap bm = (Bitmap) bundle.get("data");
                // 压缩处理
                bm = CommUtils.compressImage(bm);
                // 转成字节，上传阿里云存储
                byte[] bitmapByte = CommUtils.bitmap2Bytes(bm);
                // fileName is assigned before this call, so a token requested for this upload
                // carries this photo's name.
                uploadPhotoAliyunOss(bitmapByte, fileName);
                // 封装实体
                PhotoData photoData = new PhotoData();
                // The compressed bitmap is stored for display, and the same name is later joined
                // into submitClick's imgurl.
                photoData.setPicBitmap(bm);
                photoData.setPicName(fileName);
                // 进行数据更新
                photoDataList.add(photoData);
                // The photo is added right away, whatever the upload's outcome, since the upload
                // callbacks only show toasts.
                mPhotoVerifyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 上传到阿里云存储
     */
    private void uploadPhotoAliyunOss(byte[] bitmapByte, String fileNameCurr) {

        // The object key in the bucket is the generated file name, so the server can match it to
        // the names sent on submit.
        PutObjectRequest put = new PutObjectRequest("dpt-bucket", fileNameCurr, bitmapByte);

        // Progress is only logged, as current and total byte counts.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // The upload runs asynchronously, and its outcome is reported only through toasts; the
        // photo list is not touched here.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                ViewUtils.showLongToast(R.string.upload_success);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    ViewUtils.showShortToast(getText(R.string.upload_failure_local) + ":" + clientExcepion.getLocalizedMessage());
                }
                // The two checks are independent, so when both exceptions are present, both toasts
                // are shown.
                if (serviceException != null) {
                    // 服务异常
                    ViewUtils.showShortToast(getText(R.string.upload_failure_service) + ":" + serviceException.getRawMessage());
                }
            }
        });
    }


    @Override
    public boolean onBack() {
        // Closes the screen without setting a result and returns true.
        finish();
        return true;
    }

    @Override
    public void onFailure(String errorMsg, String url, int actionId) {
        super.onFailure(errorMsg, url, actionId);
        // Any request failure, for any action id, shows the error message after the superclass
        // handling.
        ViewUtils.showShortToast(errorMsg);
    }
}
