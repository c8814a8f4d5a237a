/*
 * Wraps one private SharedPreferences file, named by the caller, holding payment flags, payment
 * channel ids and an ad switch. Every setter commits straight away through one shared editor, and
 * cleanPay resets the three payment flags in a single commit. Unset values read as false for
 * payment flags, true for ADV and "000000" for channel ids, while the two category getters return
 * fixed numbers instead of stored ones.
 */
package cn.dorreza.library.common;

import android.content.Context;
import android.content.SharedPreferences;

public class MallSharePreferenceUtils{

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;


    public MallSharePreferenceUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor is created up front and reused by every write.
        editor = sp.edit();
    }

    public void cleanPay() {
        editor.putBoolean("pay", false);
        editor.putBoolean("wxPay", false);
        editor.putBoolean("aiPay", false);
        editor.commit();
    }

    public boolean isPay() {
        return sp.getBoolean("pay", false);
    }

    public void setPay(boolean b) {
        editor.putBoolean("pay", b);
        editor.commit();
    }

    public void setWXPay(boolean b) {
        editor.putBoolean("wxPay", b);
        editor.commit();
    }

    public boolean getWXPay() {
        return sp.getBoolean("wxPay", false);
    }

    public int getWXCategory() {
        return 1;
    }

    public void setWXChannelId(String WXChannelId) {
        editor.putString("WXChannelId", WXChannelId);
        editor.commit();
    }

    public String getWXChannelId() {
        return sp.getString("WXChannelId", "000000");
    }

    public void setAiPay(boolean b) {
        editor.putBoolean("aiPay", b);
        editor.commit();
    }

    public boolean getAiPay() {
        return sp.getBoolean("aiPay", false);
    }

    public boolean getADV() {
        return sp.getBoolean("ADV", true);
    }

    public void setADV(boolean ADV) {
        editor.putBoolean("ADV", ADV);
        editor.commit();
    }

    public void setAiChannelId(String setAiChannelId) {
        editor.putString("AiChannelId", setAiChannelId);
        editor.commit();
    }

    public String getAiChannelId() {
        return sp.getString("AiChannelId", "000000");
    }

    public int getAiCategory() {
        return 0;
    }
}
