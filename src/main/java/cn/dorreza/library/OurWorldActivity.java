/*
 * Loads the course groups of one level once, when the screen is built, by posting the floor id and
 * the level name with a timestamp to the group endpoint. A reply with Code "OK" is parsed with
 * Gson and replaces the grid's contents. Any other code shows the reply's Message and leaves the
 * grid unchanged, and a failed request shows a generic error.
 */
package cn.dorreza.library;

import android.widget.GridView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.OurWorldCourse;
import cn.dorreza.library.views.adapter.OurWorldAdapter;

import com.brarovik.library.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Our World: the book sets of one level ("select_level") of a course floor ("floor_id") in a grid;
 * a set opens its courses (OurWorldAdapter).
 */
public class OurWorldActivity extends BaseActivity {
    private static final String GROUP_URL = "course/facade/group";

    /**
     * The adapter is built over this very list, so each answer must change it in place; assigning
     * a new list would leave the grid showing the old one.
     */
    private ArrayList<OurWorldCourse.ResultBean> courses = new ArrayList<>();
    private OurWorldAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_our_world;
    }

    @Override
    protected String getPageTitle() {
        return "Our World";
    }

    @Override
    protected String getPageName() {
        return "OWChannel";
    }

    @Override
    protected void initRes() {
        super.initRes();
        GridView gridView = (GridView) findViewById(R.id.gv_our_world);
        adapter = new OurWorldAdapter(this, courses);
        gridView.setAdapter(adapter);
        loadCourses(getIntent().getStringExtra("floor_id"), getIntent().getStringExtra("select_level"));
    }

    private void loadCourses(String floorId, String level) {
        // One timestamp serves both as the "time" parameter and as the separate argument to
        // postBusinessWithToken, so the two always carry the same value.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("FacadeId", floorId);
        params.put("GroupName", level);
        ApiClient.postBusinessWithToken(this, GROUP_URL, RequestUtil.generateRequestNameValuePair(params),
                RequestUtil.generateRequestJson(params), time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject json = new JSONObject(responseString);
                            // getString throws JSONException when "Code" is absent; the catch
                            // below then only logs it, and the user sees nothing.
                            if (!json.getString("Code").equals("OK")) {
                                Utils.ToastError(OurWorldActivity.this, json.optString("Message"));
                                return;
                            }
                            OurWorldCourse course = new Gson().fromJson(responseString, OurWorldCourse.class);
                            // Cleared before adding, so a repeated load never duplicates groups; a
                            // null result leaves the grid empty.
                            courses.clear();
                            if (course.getResult() != null) {
                                courses.addAll(course.getResult());
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Utils.ToastError(OurWorldActivity.this);
                    }
                });
    }
}
