/*
 * Builds one flat list of city names from a JSON resource before the list view is shown, then
 * returns the tapped name. The adapter and the click handler index the same cities list, so a
 * row's position is the index of its name.
 */
package cn.dorreza.library.selectcity.citylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dorreza.library.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The city picker: lists the cities of raw/city.json, province by province. A tap hands the
 * city's name back under "cityName" with result code CITY_RESULT, which the callers' request code
 * CITY_LIST_REQUEST equals.
 */
public class CityList extends Activity {

    public static final int CITY_RESULT = 1;

    private final ArrayList<String> cities = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // Must run before the adapter is set, so the list is already filled when it is first
        // drawn.
        loadCities();
        ListView cityList = (ListView) findViewById(R.id.city_list);
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("cityName", cities.get(position));
                setResult(CITY_RESULT, data);
                finish();
            }
        });
    }

    private void loadCities() {
        try {
            InputStream in = getResources().openRawResource(R.raw.city);
            // Sizes the buffer from available() and reads once; the bytes are then decoded as
            // UTF-8.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            JSONArray provinces = new JSONArray(new String(bytes, "utf-8"));
            for (int i = 0; i < provinces.length(); i++) {
                // Each array element is an object whose "cities" array holds objects with
                // "areaName"; e.g.
                // [{"cities":[{"areaName":"A"},{"areaName":"B"}]},{"cities":[{"areaName":"C"}]}]
                // gives A, B, C, so tapping row 2 returns C.
                JSONArray provinceCities = provinces.getJSONObject(i).getJSONArray("cities");
                for (int j = 0; j < provinceCities.length(); j++) {
                    cities.add(provinceCities.getJSONObject(j).getString("areaName"));
                }
            }
        } catch (IOException e) {
            // A failure only prints the stack trace: the screen still opens and shows any names
            // added before the failure, or an empty list.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
