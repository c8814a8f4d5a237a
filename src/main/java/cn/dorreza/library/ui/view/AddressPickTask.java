/*
 * Loads a province, city and county tree from a raw JSON resource with Gson off the UI thread,
 * then on the UI thread shows three NumberPicker wheels in an AlertDialog and reports the choice
 * through Callback. The wheels are chained: a new province refills cities and counties, a new city
 * refills counties, and every county lookup goes through currentCounties, which reads the current
 * values of the province and city wheels. Hidden wheels are still created and filled but never
 * added to the layout.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.brarovik.library.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：省/市/区三级地址选择。后台读出地址数据(raw/city.json)，再弹出三列滚轮选择；
 * execute的参数是起初选中的省、市、区名
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private final Activity activity;
    private Callback callback;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    /**
     * Empty by default, which fill treats as no preselection, so the first entry is chosen.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Missing arguments keep the empty names; arguments past the third are ignored.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        try {
            InputStream in = activity.getResources().openRawResource(R.raw.city);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            ArrayList<Province> data = new Gson().fromJson(out.toString("UTF-8"), new TypeToken<ArrayList<Province>>() {
            }.getType());
            // Gson yields null for an empty document. Both null and any read or parse failure end
            // as an empty list, which onPostExecute reports through onAddressInitFailed.
            return data == null ? new ArrayList<Province>() : data;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(final ArrayList<Province> result) {
        // The load can finish after the activity has begun finishing; then no dialog is shown and
        // no callback runs.
        if (activity.isFinishing()) {
            return;
        }
        if (result.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        // All three wheels are always created so the listeners and the confirm handler can read
        // their values; only the city wheel is always visible.
        final NumberPicker provincePicker = addPicker(wheels, !hideProvince);
        final NumberPicker cityPicker = addPicker(wheels, true);
        final NumberPicker countyPicker = addPicker(wheels, !hideCounty);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The city wheel must be refilled first, because currentCounties reads its value;
                // passing null lands it on index 0, so the counties shown belong to the new
                // province's first city.
                fill(cityPicker, result.get(newVal).getCities(), null);
                fill(countyPicker, currentCounties(result, provincePicker, cityPicker), null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only counties change here; the province wheel keeps its value.
                fill(countyPicker, currentCounties(result, provincePicker, cityPicker), null);
            }
        });
        // Same province, city, county order as the listeners, since each step reads the value the
        // step before selected. Example: arguments ("Guang") select the province whose name starts
        // with "Guang", then its first city and that city's first county.
        fill(provincePicker, result, selectedProvince);
        fill(cityPicker, result.get(provincePicker.getValue()).getCities(), selectedCity);
        fill(countyPicker, currentCounties(result, provincePicker, cityPicker), selectedCounty);

        // Cancel only closes the dialog; no callback runs.
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Province province = result.get(provincePicker.getValue());
                        List<City> cities = province.getCities();
                        // A province without cities shows one blank city entry and reports null
                        // for both city and county.
                        City city = cities.isEmpty() ? null : cities.get(cityPicker.getValue());
                        List<County> counties = currentCounties(result, provincePicker, cityPicker);
                        // With hideCounty set, county is always null even though its hidden wheel
                        // was filled.
                        County county = hideCounty || counties.isEmpty() ? null : counties.get(countyPicker.getValue());
                        if (callback != null) {
                            callback.onAddressPicked(province, city, county);
                        }
                    }
                })
                .show();
    }

    private NumberPicker addPicker(LinearLayout parent, boolean visible) {
        NumberPicker picker = new NumberPicker(activity);
        // Keeps the wheel's inner text field from taking focus, so values change only by
        // scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, the wheel stops at its first and last entries.
        picker.setWrapSelectorWheel(false);
        if (visible) {
            // Zero width with weight 1 makes the visible wheels split the row width equally.
            parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return picker;
    }

    private List<County> currentCounties(List<Province> data, NumberPicker provincePicker, NumberPicker cityPicker) {
        List<City> cities = data.get(provincePicker.getValue()).getCities();
        // An empty city list yields an empty county list; otherwise it returns the counties of the
        // city the city wheel points at.
        return cities.isEmpty() ? new ArrayList<County>() : cities.get(cityPicker.getValue()).getCounties();
    }

    /** 把一级地址填进滚轮，选中名字以selected开头的一项（没有就选第一项） */
    private void fill(NumberPicker picker, List<? extends Area> areas, String selected) {
        // Keeps at least one slot so an empty level still shows one blank entry and gets a valid
        // range. Example: 0 areas give names [""] and range 0..0; 3 areas give their three names
        // and range 0..2.
        String[] names = new String[Math.max(1, areas.size())];
        names[0] = "";
        int select = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
            // Prefix match, and each match overwrites select, so the last matching area wins; a
            // null or empty name keeps index 0.
            if (selected != null && !selected.isEmpty() && names[i].startsWith(selected)) {
                select = i;
            }
        }
        // Clearing the old names first stops the picker from indexing the previous array with the
        // new range, which may be longer.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Set only after the new range, so the chosen index is inside bounds.
        picker.setValue(select);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
