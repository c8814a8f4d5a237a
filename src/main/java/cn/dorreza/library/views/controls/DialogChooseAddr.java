/*
 * Walks the user through a three-level region choice in one dialog. Each opening starts a fresh
 * ShippingAddressVo and loads the provinces. Each tap fills the first level still empty (province,
 * then city, then district) and posts for that place's sub-regions. The list and title are
 * replaced when the reply arrives. A district tap, or an empty reply after a province or city,
 * dismisses the dialog and passes the value to the listener. The loading flag blocks taps while a
 * request is in flight.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.RequestUtil;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.AddrProvince;
import cn.dorreza.library.model.ShippingAddressVo;

import com.alibaba.fastjson.JSON;
import com.brarovik.library.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks a province, then its city, then its district, each from the list the back end gives for
 * the one before (region/GetAllProvience, region/GetSubRegion/{id}). The district, or a place
 * with nothing under it, ends the choice, which goes to the listener.
 */
public class DialogChooseAddr extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * The chosen region: ids and names of province, city and district.
     */
    public interface OnCityResult {
        void onCityResult(ShippingAddressVo shippingAddressVo);
    }

    private final TextView titleTxt;
    private final ListView listView;
    /**
     * Holds the places in the order the adapter shows them, so a tapped position indexes straight
     * into it.
     */
    private final List<AddrProvince> places = new ArrayList<>();
    private ShippingAddressVo chosen;
    private OnCityResult onCityResult;
    /**
     * Set when a request is sent and cleared in both its success and failure callbacks.
     */
    private boolean loading;

    public DialogChooseAddr(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_choose_addr);
        // The dialog is 80% of the screen width, so 864 px on a 1080 px screen.
        getWindow().getAttributes().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        titleTxt = (TextView) findViewById(R.id.choose_addr_title);
        listView = (ListView) findViewById(R.id.choose_addr_list);
        listView.setOnItemClickListener(this);
    }

    public void setOnChooseResultListener(OnCityResult listener) {
        onCityResult = listener;
    }

    /** Starts over from the provinces each time it opens. */
    @Override
    public void show() {
        super.show();
        // A new value each time, so ids from an earlier choice cannot skip levels. The level is
        // found only from which ids are still null.
        chosen = new ShippingAddressVo();
        load("region/GetAllProvience/", null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap during a load is dropped so it cannot fill a level against the list about to be
        // replaced.
        if (loading) {
            return;
        }
        AddrProvince place = places.get(position);
        // The first null id names the level being chosen. After a province and a city, any tap
        // counts as the district.
        if (chosen.provinceId == null) {
            chosen.provinceId = place.Id;
            chosen.provinceName = place.Name;
        } else if (chosen.cityId == null) {
            chosen.cityId = place.Id;
            chosen.cityName = place.Name;
        } else {
            chosen.districtId = place.Id;
            chosen.districtName = place.Name;
            finish();
            return;
        }
        // The tapped place's id goes both into the path and into the parentId parameter.
        load("region/GetSubRegion/" + place.Id, place.Id);
    }

    private void finish() {
        // The dialog is dismissed before the listener runs, and the listener gets the same object
        // that was filled in.
        dismiss();
        if (onCityResult != null) {
            onCityResult.onCityResult(chosen);
        }
    }

    private void showPlaces(List<AddrProvince> list) {
        places.clear();
        places.addAll(list);
        List<String> names = new ArrayList<>();
        for (AddrProvince p : list) {
            names.add(p.Name);
        }
        // The title uses the same null checks as onItemClick. For example, after a province is
        // picked the cities arrive with the city title.
        titleTxt.setText(chosen.provinceId == null ? "选择省份" : chosen.cityId == null ? "选择城市" : "选择地区");
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_choose_addr, names));
    }

    private void load(String url, String parentId) {
        loading = true;
        // The same time string goes into the signed parameters and into the client call.
        String time = String.valueOf(Utils.getCurrentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        if (parentId != null) {
            params.put("parentId", parentId);
        }
        ApiClient.postBusinessWithToken(getContext(), url, RequestUtil.generateRequestNameValuePair(params),
                RequestUtil.generateRequestJson(params), time, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        loading = false;
                        try {
                            JSONObject j = new JSONObject(responseString);
                            // Any Code other than "OK" calls Utils.ToastError. The list shown
                            // stays as it was and taps are allowed again.
                            if (!"OK".equals(j.getString("Code"))) {
                                Utils.ToastError(getContext());
                                return;
                            }
                            List<AddrProvince> list = JSON.parseArray(j.getString("Result"), AddrProvince.class);
                            if (list == null || list.isEmpty()) {
                                // Nothing below the place chosen: it is as far as the choice goes.
                                if (chosen.provinceId != null) {
                                    // With no province chosen, an empty reply returns without
                                    // closing, leaving the dialog open with nothing picked.
                                    finish();
                                }
                                return;
                            }
                            showPlaces(list);
                        } catch (JSONException e) {
                            Utils.ToastError(getContext());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure taps are allowed again, so the user can tap the same place to
                        // retry.
                        loading = false;
                        Utils.ToastError(getContext());
                    }
                });
    }
}
