/*
 * Lets a signed-in user write either a new community post or a reply, attach up to nine photos,
 * and send it to the server. The launching Intent picks the mode and the id the text is sent
 * under, and initView shows or hides the title field to match. Each image picked from the gallery
 * or taken with the camera comes back through onActivityResult, is resized and rotated, then
 * uploaded on its own. The Result string the server returns is kept in communityPhotos, which the
 * adapter shows with a trailing add placeholder. Deleting asks the server first and only then
 * edits the list, and a layout listener on the root view tracks the soft keyboard to switch the
 * photo icon and reveal the photo panel.
 */
package cn.dorreza.library;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.FileUtils;
import cn.dorreza.library.common.ImageUtil;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.StringUtil;
import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.CommunityPhoto;
import cn.dorreza.library.views.adapter.CommunityPhotoAdapter;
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

/**
 * Acts as its own listener for layout changes of the root view and for clicks on the back button,
 * the send button and the photo indicator.
 */
public class CommunityActivity extends FragmentActivity implements View.OnLayoutChangeListener, View.OnClickListener {

    private static final String TAG = "CommunityActivity";

    /**
     * Request code for the camera. doPhoto tells a camera result from a gallery result by this
     * value.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;

    /**
     * Request code for the gallery picker. Only this result carries its Uri in the returned
     * Intent.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;


    /**
     * Relative endpoint paths, handed to ApiClient together with the request map and its JSON
     * form.
     */
    private static final String UPLOAD_PHOTO_URL = "community/album/upload";

    private static final String DELETE_PHOTO_URL = "community/album/delete";

    private static final String COMMUNITY_POST_URL = "community/post";

    private static final String COMMUNITY_RESPONSE_URL = "community/comment";

    public static final String IS_POST_COMMENT = "is_post_comment";   //　区分　发帖/回帖

    public static final String COMMUNITY_COMMENT_ID = "community_comment_id";   //　评论的ID

    /**
     * Set from the Intent in initData. When true a title is required and the text goes to
     * COMMUNITY_POST_URL, otherwise it goes to COMMUNITY_RESPONSE_URL.
     */
    private boolean isPostComment = false;

    /**
     * Sent as BoardId for a new post and as PostId for a reply. initData overwrites this default
     * with the extra, which is null when the extra is absent.
     */
    private String communityId = "1";

    private RelativeLayout rlPhotoIndicate;

    private ImageView photoIndicateImg;

    private TextView tvCommunityTitle, tvPost, tvPhotoIndicate;

    private EditText etPostTitle, etPostContent;

    private RelativeLayout rlBottom;

    private RecyclerView rvPhoto;

    private CommunityPhotoAdapter communityPhotoAdapter;

    /**
     * Holds the uploaded photos in order, followed by one placeholder whose add flag is set and
     * whose photo URL is null. The placeholder is left out only once nine photos fill the list, so
     * the list never holds more than nine entries.
     */
    private ArrayList<CommunityPhoto> communityPhotos = new ArrayList<>();

    private ImageButton backImg;

    private View lineView;

    private View activityRootView;

    private int screenHeight = 0;//屏幕高度

    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Target Uri for the camera, or the Uri a gallery pick returned. It is saved across recreation
     * because the camera result Intent does not carry it back.
     */
    private Uri photoUri;

    /**
     * File path read from the media store for the latest result, or null when the result was
     * rejected.
     */
    private String picPath;

    /**
     * Query result from doPhoto, kept as a field so onDestroy can close it.
     */
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera Uri so a capture that finishes after the activity was recreated can
        // still be located.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.activity_community);
        activityRootView = findViewById(R.id.rl_root);
        WindowManager wm = this.getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // For example, a 1920 pixel tall screen gives a 640 pixel threshold. onLayoutChange treats
        // a larger jump of the root view's bottom edge as the keyboard opening or closing.
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3
        // initData must run first because initView reads isPostComment, and initPhotoData must run
        // after initView because it uses rvPhoto.
        initData();
        initView();
        initPhotoData();
    }

    private void initView() {
        backImg = (ImageButton) findViewById(R.id.community_back_img);
        backImg.setOnClickListener(this);

        tvCommunityTitle = (TextView) findViewById(R.id.tv_community_title);

        tvPost = (TextView) findViewById(R.id.tv_post);
        tvPost.setOnClickListener(this);

        etPostTitle = (EditText) findViewById(R.id.et_post_title);
        lineView = findViewById(R.id.view_line);
        etPostContent = (EditText) findViewById(R.id.et_post_content);
        // On touch-down the field takes focus, the photo panel is hidden and the keyboard is
        // requested. Returning false lets the EditText still handle the touch itself.
        etPostTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etPostTitle.setFocusableInTouchMode(true);
                    if (etPostTitle.requestFocus()) {
                        if (rlBottom.getVisibility() == View.VISIBLE) {
                            rlBottom.setVisibility(View.GONE);
                        }
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etPostTitle, 0);
                }
                return false;
            }
        });
        etPostContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etPostContent.setFocusableInTouchMode(true);
                    if (etPostContent.requestFocus()) {
                        if (rlBottom.getVisibility() == View.VISIBLE) {
                            rlBottom.setVisibility(View.GONE);
                        }
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etPostContent, 0);
                }
                return false;
            }
        });

        rvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rlPhotoIndicate = (RelativeLayout) findViewById(R.id.rl_photo_indicate);
        rlPhotoIndicate.setOnClickListener(this);
        photoIndicateImg = (ImageView) findViewById(R.id.photo_indicate_img);
        tvPhotoIndicate = (TextView) findViewById(R.id.tv_photo_indicate_num);
        // A new post shows the title field and its divider line. A reply hides both, so
        // checkParams and the request skip the title.
        if (isPostComment) {
            tvCommunityTitle.setText("发帖");
            etPostTitle.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            etPostTitle.setVisibility(View.VISIBLE);
        } else {
            tvCommunityTitle.setText("回帖");
            etPostTitle.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            etPostTitle.setVisibility(View.GONE);
        }
        etPostTitle.setFocusableInTouchMode(true);
        // The photo panel starts hidden. onLayoutChange reveals it when the keyboard closes.
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on each resume and is not removed anywhere in this class.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The root's bottom edge moved up by more than keyHeight, which is read as the keyboard
        // opening. The zero checks skip the first layout, when no earlier size exists.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            photoIndicateImg.setImageResource(R.drawable.community_white);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            photoIndicateImg.setImageResource(R.drawable.community_yellow);
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (!Utils.checkLogin()) {
                Utils.goToLoginActivity(this);
                return;
            }
            // Cleared first so a rejected or failed lookup in doPhoto leaves it null, and nothing
            // is uploaded.
            picPath = null;
            doPhoto(requestCode, data);
            if (picPath != null) {
                compressAndPublishImage();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor that doPhoto last queried.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    private void compressAndPublishImage() {
        // Takes the file name between the last '/' and the last '.'. For example,
        // /sdcard/DCIM/a.jpg gives "a", so the upload path is FileUtils.SDPATH + "a.JPEG". The
        // same name is passed to saveBitmap.
        try {
            Bitmap bm = ImageUtil.revitionImageSize(picPath);
            String string = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.lastIndexOf("."));
            String path = FileUtils.SDPATH + string + ".JPEG";
            bm = ImageUtil.rotateBitmap(picPath, path, bm);
            FileUtils.saveBitmap(bm, string);

            upLoadPhoto(path);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showTextToast(this, "图片处理失败");
        }

    }

    private void initData() {
        isPostComment = getIntent().getBooleanExtra(IS_POST_COMMENT, false);
        communityId = getIntent().getStringExtra(COMMUNITY_COMMENT_ID);
    }

    private void initPhotoData() {
        // Seeds the list with the single add placeholder, which the adapter shows as the button
        // for adding a photo.
        CommunityPhoto community = new CommunityPhoto();
        community.setIsAddFlag(true);
        communityPhotos.add(community);
        initRecyclerView(rvPhoto, LinearLayoutManager.HORIZONTAL);
        communityPhotoAdapter = new CommunityPhotoAdapter(this, communityPhotos);
        // The adapter calls back here. The add tile opens the source chooser, and a photo's delete
        // control starts the server delete for that position.
        communityPhotoAdapter.setOnPhotoRelateListener(new CommunityPhotoAdapter.OnPhotoRelateListener() {
                                                           @Override
                                                           public void upLoadPhoto() {
                                                               addPhoto();
                                                           }

                                                           @Override
                                                           public void deletePhoto(int photoPosition) {
                                                               deleteCommunityPhoto(photoPosition);
                                                           }
                                                       }
        );
        rvPhoto.setAdapter(communityPhotoAdapter);
    }

    private void initRecyclerView(RecyclerView recyclerView, int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);

    }

    private void pickPhoto() {
        // Without storage permission nothing happens here, and no message is shown.
        if (FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
        }
    }

    private void takePhoto() {
        // Needs both camera and storage permission, and mounted external storage, before it starts
        // the camera.
        if (FFApp.getInstance().isHavePermission(Manifest.permission.CAMERA) && FFApp.getInstance().isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 拍照结果保存至媒体库新建的Uri中
                ContentValues values = new ContentValues();
                // Inserts an empty media-store row to get a Uri for the camera to write into.
                // photoUri keeps it for doPhoto, because the camera result has no data Uri.
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
            } else {
                ToastUtils.showTextToast(this, "内存卡不存在");
            }

        }

    }

    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) // 从相册取图片
        {
            // Only a gallery result replaces photoUri. A camera result falls through and reuses
            // the Uri set in takePhoto.
            if (data == null) {
                ToastUtils.showTextToast(this, "选择图片文件出错");
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                ToastUtils.showTextToast(this, "选择图片文件出错");
                return;
            }

        }
        String[] pojo = {MediaStore.Images.Media.DATA};

        // Resolves the Uri to a file path through the media store's DATA column. A null cursor
        // leaves picPath null, so the extension check below rejects it.
        cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(column_index);
        }

        Log.i(TAG, "imagePath = " + picPath);
        // Only .png, .PNG, .jpg and .JPG paths count as valid. This shows a message and clears
        // picPath so the caller skips it.
        if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            ToastUtils.showTextToast(this, "选择图片文件不正确");
            picPath = null;
        }

    }


    private void addPhoto() {
        // The dialog's true answer picks from the gallery and its false answer starts the camera.
        DialogTip dialogTip = new DialogTip(this, "选择图片", "选取您要发布的图片", true);
        dialogTip.setListenser(new DialogTip.OnChooseDialog() {
            @Override
            public void ChooseResult(Boolean obj) {
                if (obj) {
                    pickPhoto();
                } else {
                    takePhoto();
                }

            }
        });
        dialogTip.show();
    }

    private void upLoadPhoto(String path) {
        RequestUtil.showRequestDialog(this, "正在上传...");
        // The millisecond timestamp goes both into the signed map and separately to ApiClient.
        // FileType is always sent as 0 here.
        String theTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", theTime);
        map.put("FileType", String.valueOf(0));
        JsonObject json = RequestUtil.generateRequestJson(map);
        TextHttpResponseHandler ar = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    // Only a Code of "OK" changes the list. Any other code shows the server's
                    // Message, and a response that fails to parse is only logged.
                    if (code.equals("OK")) {
                        dealAddPhotoData(jsonObject);
                        tvPhotoIndicate.setVisibility(View.VISIBLE);
                        // Counts real photos. With nine entries and a URL in the ninth, all are
                        // photos and the count is 9. Otherwise the last entry is the placeholder,
                        // so 3 photos plus the placeholder give 4 entries and show 3.
                        tvPhotoIndicate.setText(communityPhotos.size() == 9 && communityPhotos.get(8).getPhotoUrl() != null ? String.valueOf(communityPhotos.size()) : String.valueOf(communityPhotos.size() - 1));
                    } else {
                        Utils.ToastError(CommunityActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
            }

        };
        ApiClient.upLoadPhoto(this, UPLOAD_PHOTO_URL, new File(path), map, json, theTime, ar);

    }

    private void dealAddPhotoData(JSONObject json) {
        // Removes the trailing placeholder, appends the new photo, then re-adds the placeholder if
        // there is room. For example, [p1, add] becomes [p1, p2, add]: the insert is at 1 and
        // positions 1 and 2 are refreshed. The ninth photo takes the placeholder's slot, so only
        // position 8 changes.
        int lastP = communityPhotos.size() - 1;
        if (lastP >= 0) {
            communityPhotos.remove(lastP);
            CommunityPhoto originPhoto = new CommunityPhoto();
            originPhoto.setIsAddFlag(false);
            // The server's Result string serves as both the preview URL and the real URL. The
            // preview URL is later sent as FileId to delete it and listed in PvPictures.
            originPhoto.setPhotoUrl(json.optString("Result"));
            originPhoto.setRealPhotoUrl(json.optString("Result"));
            communityPhotos.add(originPhoto);
            if (communityPhotos.size() < 9) {
                CommunityPhoto newPhoto = new CommunityPhoto();
                newPhoto.setIsAddFlag(true);
                communityPhotos.add(newPhoto);
                communityPhotoAdapter.notifyItemInserted(communityPhotos.size() - 2);
                communityPhotoAdapter.notifyItemRangeChanged(communityPhotos.size() - 2, 2);
            } else {
                communityPhotoAdapter.notifyItemChanged(communityPhotos.size() - 1);
            }
            rvPhoto.smoothScrollToPosition(communityPhotos.size() - 1);
        }

    }

    private void dealDeletePhotoData(int photoP) {
        // Removes the entry at photoP, and a position outside the list removes nothing. A full
        // list of nine photos gets the placeholder back after a delete, for example nine photos
        // become eight plus the add tile. If a placeholder is already last its URL is null, so no
        // second one is added.
        for (int i = 0; i < communityPhotos.size(); i++) {
            if (i == photoP) {
                communityPhotos.remove(i);
                if (communityPhotos.size() < 9 && communityPhotos.get(communityPhotos.size() - 1).getPhotoUrl() != null) {
                    CommunityPhoto newPhoto = new CommunityPhoto();
                    newPhoto.setIsAddFlag(true);
                    communityPhotos.add(newPhoto);
                }
                break;
            }
        }

    }

    private void deleteCommunityPhoto(final int photoP) {

        RequestUtil.showRequestDialog(this, " 正在删除...");
        String theTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", theTime);
        // The server identifies the file by the URL it returned at upload time. This is read
        // before the request is sent, from the position the adapter reported.
        map.put("FileId", communityPhotos.get(photoP).getPhotoUrl());
        JsonObject json = RequestUtil.generateRequestJson(map);
        TextHttpResponseHandler ar = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        dealDeletePhotoData(photoP);
                        // When only the placeholder is left, the count is hidden and the icon goes
                        // back to white. Otherwise the count is the entries minus the placeholder,
                        // which is always present after a delete.
                        if (communityPhotos.size() == 1 && communityPhotos.get(0).getPhotoUrl() == null) {
                            tvPhotoIndicate.setVisibility(View.GONE);
                            photoIndicateImg.setImageResource(R.drawable.community_white);
                        } else {
                            tvPhotoIndicate.setText(String.valueOf(communityPhotos.size() - 1));
                        }
                        // Refreshes the whole list, since the delete may both remove an item and
                        // append a placeholder.
                        communityPhotoAdapter.notifyDataSetChanged();
                    } else {
                        Utils.ToastError(CommunityActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
            }

        };
        ApiClient.postCommunity(this, DELETE_PHOTO_URL,
                RequestUtil.generateRequestNameValuePair(map), json, theTime, ar);
    }

    private boolean checkParams() {
        // A title is required only for a new post. Content is required in both modes, and each
        // failure shows its own error and stops.
        if (isPostComment) {
            if (String.valueOf(etPostTitle.getText()).equals("")) {
                Utils.ToastError(this, "标题不能为空");
                return false;
            }
        }

        if (String.valueOf(etPostContent.getText()).equals("")) {
            Utils.ToastError(this, "内容不能为空");
            return false;
        }
        return true;
    }

    private void postCommunity(String BoardId) {
        RequestUtil.showRequestDialog(this, "正在发布新帖...");

        String theTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", theTime);
        map.put("BoardId", BoardId);
        map.put("Title", String.valueOf(etPostTitle.getText()));
        // The preview text is cut to its first 100 characters. Shorter text is sent whole.
        if (String.valueOf(etPostContent.getText()).length() >= 100) {
            map.put("PvContent", String.valueOf(etPostContent.getText()).substring(0, 100));
        } else {
            map.put("PvContent", String.valueOf(etPostContent.getText()));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        String imageList = StringUtil.match(String.valueOf(etPostContent.getText()));

        // The lone placeholder means no photos were added, so Content is only the matched text and
        // PvPictures is an empty list.
        if (communityPhotos.size() == 1 && communityPhotos.get(0).getPhotoUrl() == null) {
            map.put("Content", imageList);
            map.put("PvPictures", "[]");
        } else {
            // Leaves out the trailing placeholder, so only real photos
            // are written into Content and PvPictures.
            int photoCount = communityPhotos.size();
            if (communityPhotos.size() < 9 && communityPhotos.get(communityPhotos.size() - 1).getPhotoUrl() == null) {
                photoCount--;
            }
            for (int i = 0; i < photoCount; i++) {
                //图片的规则用：[image][/image]包括。
                imageList += "[image]" + communityPhotos.get(i).getRealPhotoUrl() + "[/image]";
            }
            map.put("Content", imageList);
            // Builds a bracketed list of single-quoted preview URLs separated by commas, such as
            // ['u1','u2']. The first two branches produce the same output.
            for (int i = 0; i < photoCount; i++) {
                if (photoCount == 1) {
                    sb.append("'").append(communityPhotos.get(i).getPhotoUrl()).append("'");
                } else if (i == 0) {
                    sb.append("'").append(communityPhotos.get(i).getPhotoUrl()).append("'");
                } else {
                    sb.append(",").append("'").append(communityPhotos.get(i).getPhotoUrl()).append("'");
                }
            }
            sb.append("]");
            map.put("PvPictures", sb.toString());
        }

        JsonObject json = RequestUtil.generateRequestJson(map);
        TextHttpResponseHandler ar = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        // A configured "Community-Post" tip takes the place of the default success
                        // text when it is not empty.
                        String tips = Utils.getOptionTip("Community-Post");
                        Utils.ToastSuccess(CommunityActivity.this, tips.equals("") ? "发帖成功" : tips);
                        backH5Activity();
                    } else {
                        Utils.ToastError(CommunityActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
            }

        };
        ApiClient.postCommunity(this, COMMUNITY_POST_URL,
                RequestUtil.generateRequestNameValuePair(map), json, theTime, ar);
    }


    private void responseComment(String PostId) {
        RequestUtil.showRequestDialog(this, " 正在回帖...");
        String theTime = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("time", theTime);
        map.put("PostId", PostId);
        // Leaves out the placeholder. When no photos were added, no images are appended
        // and Content is only the matched text.
        int photoCount = communityPhotos.size();
        // For example, [p1, p2, add] gives photoCount 2. Nine real photos keep all nine, because
        // the list is full and its last URL is set.
        if (communityPhotos.size() < 9 && communityPhotos.get(communityPhotos.size() - 1).getPhotoUrl() == null) {
            photoCount--;
        }
        String imageList = StringUtil.match(String.valueOf(etPostContent.getText()));
        for (int i = 0; i < photoCount; i++) {
            //图片的规则用：[image][/image]包括。
            imageList += "[image]" + communityPhotos.get(i).getRealPhotoUrl() + "[/image]";
        }
        map.put("Content", imageList);
        JsonObject json = RequestUtil.generateRequestJson(map);
        TextHttpResponseHandler ar = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.getString("Code");
                    String msg = jsonObject.getString("Message");
                    if (code.equals("OK")) {
                        // Uses the "Community-Comment" tip in the same way, falling back to the
                        // built-in text when it is empty.
                        String tips = Utils.getOptionTip("Community-Comment");
                        Utils.ToastSuccess(CommunityActivity.this, tips.equals("") ? "回帖成功" : tips);
                        backH5Activity();
                    } else {
                        Utils.ToastError(CommunityActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                RequestUtil.dismissRequestDialog();
                Utils.TLog(TAG, responseString);
            }

        };
        ApiClient.postCommunity(this, COMMUNITY_RESPONSE_URL,
                RequestUtil.generateRequestNameValuePair(map), json, theTime, ar);
    }

    private void backH5Activity() {
        // Reports RESULT_OK with an empty Intent to the launcher, then closes. The back button
        // calls finish without setting a result.
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_back_img:
                finish();
                break;
            case R.id.tv_post:
                // The login check comes before validation, so a signed-out user is sent to login
                // even when the fields are empty.
                if (!Utils.checkLogin()) {
                    Utils.goToLoginActivity(this);
                    return;
                }
                if (checkParams()) {
                    if (isPostComment) {
                        postCommunity(communityId);
                    } else {
                        responseComment(communityId);
                    }
                }
                break;

            // Hiding the keyboard makes the root view grow again. onLayoutChange then turns the
            // icon yellow and shows the photo panel.
            case R.id.rl_photo_indicate:
                //关闭键盘事件
                InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                if (manager != null) {
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                }
                break;

        }
    }


}
