/*
 * Parses a JSON text response whose Code, Message and Result fields describe balances per
 * institution, and updates MyVipActivity's empty layout, list and refresh state from it. It writes
 * directly to the activity's package-visible fields and uses context only for error toasts. When
 * Code is "OK", each Result entry is read into a Library model and the adapter is redrawn; any
 * other code shows Message. Both success and failure end by stopping the refresh indicator.
 */
package cn.dorreza.library.ui.activity;

import android.app.Activity;
import android.view.View;

import cn.dorreza.library.common.Utils;
import cn.dorreza.library.lib.http.TextHttpResponseHandler;
import cn.dorreza.library.model.Library;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class MyVipBalanceHandler extends TextHttpResponseHandler {

    final Activity context;
    final MyVipActivity activity;

    MyVipBalanceHandler(MyVipActivity activity,Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {

            JSONObject response = new JSONObject(responseString);
            String code = response.getString("Code");
            String message = response.getString("Message");
            if (code.equals("OK")) {
                JSONArray array = response.getJSONArray("Result");
                if (array == null || array.length() == 0) {
                    activity.myGuaranteeEmptyLayout.setVisibility(View.VISIBLE);
                    activity.xRefreshView.setVisibility(View.GONE);
                } else {
                    activity.myGuaranteeEmptyLayout.setVisibility(View.GONE);
                    activity.xRefreshView.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject book_obj = (JSONObject) array.get(i);
                    Library library = new Library();
                    library.setLibraryName(book_obj.getString("EduName"));
                    library.setLibraryNo(book_obj.getLong("EduSysNo"));
                    // The shown balance is Balance plus FrozenAmount before formatting, e.g. 10.5
                    // and 2.0 give "12.5".
                    library.setBalance(Utils.formatPrice(String.valueOf(book_obj.getDouble("Balance")
                            + book_obj.getDouble("FrozenAmount"))));
                    library.setLockAmount(Utils.formatPrice(book_obj.getString("LockAmount")));
                    library.setFrozenAmount(Utils.formatPrice(book_obj.getString("FrozenAmount")));
                    library.setLimitDisposit(book_obj.getInt("LimitDisposit") + "");
                    library.setRechargeType(book_obj.getInt("RechargeType"));
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                Utils.ToastError(context, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.ToastError(context);
        }
        activity.xRefreshView.stopRefresh();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.xRefreshView.stopRefresh();
        // The raw response body is only logged; no toast is shown when the request itself fails.
        Utils.TLog("Wallet/GetUserBalance onFailure", responseString);

    }
}
