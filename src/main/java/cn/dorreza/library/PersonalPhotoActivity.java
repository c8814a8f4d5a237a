/*
 * Lets the user manage up to five personal photos shown in a three-column grid: pick from the
 * gallery or take with the camera, upload to the server, or delete. personalPhotos holds the photo
 * URLs, plus one trailing empty-string entry whenever there is room for more, and the adapter
 * reports add and delete requests back through a listener. A new photo goes through
 * onActivityResult, then doPhoto (resolve the file path), compressAndPublishImage and
 * publishPhotos; on a server "OK", dealSelectPhotoData puts the returned URL into the list. The
 * back button strips the empty entry and returns the list to the caller under PHOTO_LIST.
 */
package cn.dorreza.library;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.ImageUtil;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.views.adapter.PersonalPhotoAdapter;
import cn.dorreza.library.views.controls.DialogTip;

import com.brarovik.library.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPhotoActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Intent extra key used both to receive the starting photo URLs and to return the edited list.
     */
    public static final String PHOTO_LIST = "photo_list";
    /**
     * Cap on grid entries; the empty trailing slot is appended only while the list is below this
     * size.
     */
    private static final int MAX_PHOTO_SIZE = 5;
    private static final String TAG = "PersonalPhotoActivity";
    /**
     * Request codes passed to startActivityForResult; doPhoto uses them to tell a gallery result
     * from a camera result.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private static final String UPLOAD_PHOTO_URL = "User/UploadPhotos";
    private static final String DELETE_PHOTO_URL = "User/RemovePhotos";

    private RecyclerView rvPersonalPhoto;
    /**
     * Photo URLs in grid order; the last entry is "" while fewer than MAX_PHOTO_SIZE items are
     * present.
     */
    private ArrayList<String> personalPhotos = new ArrayList<>();
    private PersonalPhotoAdapter personalPhotoAdapter;
    private Cursor cursor;
    private String picPath;
    /**
     * Target URI for a camera shot (set in takePhoto) or the URI picked from the gallery (set in
     * doPhoto).
     */
    private Uri photoUri;
    private String resizePhotoUrl;
    private ImageButton backImg;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can cause this activity to be recreated, so the URI saved before
        // launching it is restored here for doPhoto to read back.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.activity_personal_photo);
        initView();
        initPersonalPhoto();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. The login check runs before any path lookup, so
        // nothing is uploaded for a logged-out user.
        if (resultCode == Activity.RESULT_OK) {
            if (!Utils.checkLogin()) {
                Utils.goToLoginActivity(this);
                return;
            }
            if (doPhoto(requestCode,data)) {
                compressAndPublishImage();
            }
        }
    }

    private void initView() {
        backImg = (ImageButton) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.txt_title);
        rvPersonalPhoto = (RecyclerView) findViewById(R.id.rv_personal_photo);
        backImg.setOnClickListener(this);
        tvTitle.setText("个人照片");
    }

    /**
     * Example: three URLs passed in become four entries, the last one "". Five URLs get no empty
     * entry, so the grid has no free slot.
     */
    private void initPersonalPhoto() {
        personalPhotos.clear();
        personalPhotos.addAll(getIntent().getStringArrayListExtra(PHOTO_LIST));
        if (personalPhotos.size()<MAX_PHOTO_SIZE){
            personalPhotos.add("");
        }
        initRecyclerView(rvPersonalPhoto);
        personalPhotoAdapter = new PersonalPhotoAdapter(this, personalPhotos);
        personalPhotoAdapter.setOnPhotoRelateListener(new PersonalPhotoAdapter.OnPhotoRelateListener() {
            @Override
            public void upLoadPhoto() {
                addPhoto();
            }

            @Override
            public void deletePhoto(int position) {
                removePhoto(position);
            }
        });
        rvPersonalPhoto.setAdapter(personalPhotoAdapter);
    }

    private void initRecyclerView(RecyclerView rvPersonalPhoto) {
        // Three columns; setHasFixedSize tells the RecyclerView that content changes do not alter
        // its own size.
        rvPersonalPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        rvPersonalPhoto.setHasFixedSize(true);
    }

    private void addPhoto(){
        final DialogTip tip = new DialogTip(this, "选择图片", "选取您要发布的图片", true);
        tip.setListenser(new DialogTip.OnChooseDialog() {
            @Override
            public void ChooseResult(Boolean isPickPhoto) {
                // The dialog's choice decides the source: true opens the gallery picker, false
                // opens the camera.
                if (isPickPhoto) {
                    pickPhoto();
                } else {
                    takePhoto();
                }
            }
        });
        tip.show();
    }

    /**
     * The loop acts only when position is a valid index, then stops after handling that one entry.
     */
    private void removePhoto(int position){
        for (int i = 0; i <personalPhotos.size() ; i++) {
            if (i==position){
                // photos already on the server are deleted remotely; the id is the part after the 26-char host prefix
                if (personalPhotos.get(i).startsWith("http://img.photos.example/")){
                    // Example: for a 30-character URL starting with that prefix, substring(26, 30)
                    // sends the last four characters as the photo id. The list entry is removed
                    // only after the server confirms.
                    deletePhoto(personalPhotos.get(i).substring(26,personalPhotos.get(i).length()),position);
                }else {
                    dealDeletePhotoData(position);
                }
                break;
            }
        }
    }

    /**
     * Example: deleting from five URLs leaves four with a non-empty last entry, so "" is appended
     * again. If the list already ended in "", no second empty entry is added.
     */
    private void dealDeletePhotoData(int position) {
        personalPhotos.remove(position);
        if (personalPhotos.size()<MAX_PHOTO_SIZE&&!personalPhotos.get(personalPhotos.size()-1).equals("")){
            personalPhotos.add("");
        }
        personalPhotoAdapter.notifyDataSetChanged();
    }


    /**
     * 通过相册选择
     */
    private void pickPhoto() {
        // Without storage permission the call returns quietly and nothing is opened.
        if(FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Intent intent = new Intent();
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
        }
    }

    /**
     * 通过拍照选择
     */
    private void takePhoto() {
        if(!FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA)||
                !FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,如果有sd卡存入sd卡在说，没有sdcard直接报错
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // 下面这句指定调用相机拍照后的照片存储的路径
            ContentValues values=new ContentValues();
            // An empty MediaStore row is created first, so the camera writes its image to a URI
            // whose file path doPhoto can later query.
            photoUri=this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            ToastUtils.showTextToast(this,"内存卡不存在");
        }
    }

    /**
     * 根据选择的图片，获取其所在的路径。
     */

    private boolean doPhoto(int requestCode, Intent data) {
        // For a gallery pick the URI comes from the result intent. For a camera shot it is the
        // photoUri stored before launch, because only that branch reads data.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO)  //从相册取图片
        {
            if (data == null) {
                ToastUtils.showTextToast(this,"选择图片文件出错");
                return false;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                ToastUtils.showTextToast(this,"选择图片文件出错");
                return false;
            }
        }
        String[] pojo = {MediaStore.Images.Media.DATA};
        // Asks the content provider for the DATA column, which holds the image's file path, and
        // reads it from the first row.
        cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
        }
        Log.i(TAG, "imagePath = " + picPath);
        // Only names ending exactly in .png, .PNG, .jpg or .JPG are accepted. For example,
        // "a.jpeg" or "a.Jpg" is rejected with a toast.
        if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            ToastUtils.showTextToast(this,"选择图片文件不正确");
            return false;
        }
        return true;
    }



    /**
     * 上传照片成功后处理数据
     */
    private void dealSelectPhotoData(JSONObject jsonObject) {
        // The last entry is the empty slot, so it is replaced by the server's "Result" URL.
        // Example: [a, b, ""] becomes [a, b, url, ""], with an insert reported at 2 and positions
        // 2 to 3 refreshed. [a, b, c, d, ""] becomes [a, b, c, d, url], and only position 4 is
        // refreshed.
        int lastIndex = personalPhotos.size()-1;
        if (lastIndex>=0){
            personalPhotos.remove(lastIndex);
            personalPhotos.add(jsonObject.optString("Result"));
            if (personalPhotos.size()<MAX_PHOTO_SIZE){
                personalPhotos.add("");
                personalPhotoAdapter.notifyItemInserted(personalPhotos.size()-2);
                personalPhotoAdapter.notifyItemRangeChanged(personalPhotos.size()-2,2);
            }else {
                personalPhotoAdapter.notifyItemChanged(personalPhotos.size()-1);
            }
            rvPersonalPhoto.smoothScrollToPosition(personalPhotos.size()-1);
        }
    }

    /**
     * 调整照片尺寸
     */
    private void resizePhoto() {
        try {
            Bitmap bitmap = ImageUtil.revitionImageSize(picPath);
            String name = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.lastIndexOf("."));
            resizePhotoUrl = FileUtils.SDPATH + name + ".JPEG";
            bitmap = ImageUtil.rotateBitmap(picPath, resizePhotoUrl, bitmap);
            FileUtils.saveBitmap(bitmap, name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩并上传照片
     */
    private void compressAndPublishImage() {
        try {
            Bitmap bitmap = ImageUtil.revitionImageSize(picPath);
            // Example: picPath "/x/DCIM/IMG_01.jpg" gives name "IMG_01" and compressedPath
            // FileUtils.SDPATH + "IMG_01.JPEG".
            String name = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.lastIndexOf("."));
            String compressedPath = FileUtils.SDPATH + name + ".JPEG";
            bitmap = ImageUtil.rotateBitmap(picPath, compressedPath, bitmap);
            FileUtils.saveBitmap(bitmap, name);
            // The file at compressedPath is uploaded, a path built from the same SDPATH and base
            // name that saveBitmap receives. If an IOException occurs, nothing is uploaded and
            // only the stack trace is printed.
            publishPhotos(compressedPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setCallBack() {
        Intent intent = new Intent();
        // remove(Object) drops the first empty entry so that only real URLs are returned to the
        // caller.
        if(personalPhotos.contains("")){
            personalPhotos.remove("");
        }
        intent.putStringArrayListExtra(PHOTO_LIST,personalPhotos);
        setResult(Activity.RESULT_OK, intent);
    }


    private void publishPhotos(String path){
        RequestUtil.showRequestDialog(this,"正在上传...");
        // The same timestamp goes into the params, into the JSON built from them, and separately
        // to ApiClient, so all three carry one value.
        final String curTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", curTime);
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.upLoadUserHeadImage(this, UPLOAD_PHOTO_URL, new File(path), params, jsonObject, curTime, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String s) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    // Only a "Code" of "OK" changes the list; any other code shows the server's
                    // "Message". A JSONException only prints a stack trace, and the dialog has
                    // already been dismissed.
                    if (status.equals("OK")) {
                       dealSelectPhotoData(jsonObject);
                        Utils.ToastSuccess(PersonalPhotoActivity.this,"上传成功");
                    } else {
                        Utils.ToastError(PersonalPhotoActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure dismisses the dialog and only logs the response; the user gets
                // no toast.
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
            }
        });
    }

    private void deletePhoto(String photoId,final int position){
        RequestUtil.showRequestDialog(this," 正在删除...");
        final String curTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", curTime);
        // The request carries the photo id together with the shared timestamp.
        params.put("PhotosID",photoId);
        JsonObject jsonObject = RequestUtil.generateRequestJson(params);
        ApiClient.postUserRelated(this, DELETE_PHOTO_URL,
                RequestUtil.generateRequestNameValuePair(params), jsonObject, curTime, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String s) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (status.equals("OK")) {
                        // position was captured when the request was sent, and the entry at that
                        // index is removed once the server replies "OK".
                        dealDeletePhotoData(position);
                    } else {
                        Utils.ToastError(PersonalPhotoActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled: the result is set first, then the activity finishes so
        // the caller receives it.
        if(v.getId()==R.id.btn_back){
            setCallBack();
            finish();
        }
    }
}
