/*
 * Shows the logged-in account's id as text and as a QR bitmap drawn here, then asks AdManager for
 * the adverts of the "MyQR" place. The advert view starts hidden and becomes visible only when the
 * listener receives at least one entry, so the listener has to be registered before getADVData is
 * called.
 */
package cn.dorreza.library;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorreza.library.common.AdManager;
import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;
import java.util.Map;

/**
 * The user's QR code (the account's FancyId), shown at the library to borrow, with the advert of
 * the "MyQR" place under it.
 */
public class MyQRActivity extends BaseActivity {
    /**
     * Side in pixels of both the bitmap and the QR matrix; the encode loop indexes both with the
     * same bounds, so the two must stay equal.
     */
    private static final int QR_SIZE = 480;

    TextView hint;
    SimpleDraweeView qrCodeAdImg;
    SimpleDraweeView qrImg;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_qr;
    }

    @Override
    protected String getPageTitle() {
        return "我的二维码";
    }

    @Override
    protected String getPageName() {
        return "MyQR";
    }

    @Override
    protected void initRes() {
        super.initRes();
        ButterKnife.bind(this);
        String fid = FFApp.getInstance().getSharePreference().getFID();
        hint.setText("借还绘本时请出示此二维码\n" + fid);
        qrImg.setImageBitmap(encode(fid));
        // Hidden until an advert arrives, so an empty answer leaves no blank image on the screen.
        qrCodeAdImg.setVisibility(View.GONE);
        AdManager.getInstance().setOnLoadImageListener(new AdManager.OnLoadImageListener() {
            @Override
            public void OnLoadImage(final List<Map> data) {
                if (data.size() == 0) {
                    return;
                }
                qrCodeAdImg.setVisibility(View.VISIBLE);
                // Only the first entry is shown; its click passes the whole list with index 0 to
                // AdManager.
                qrCodeAdImg.setImageURI(Utils.getImgUri((String) data.get(0).get("PictureUrl")));
                qrCodeAdImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.getInstance().itemClick(data, 0);
                    }
                });
            }
        });
        AdManager.getInstance().getADVData(this, "MyQR");
    }

    private static Bitmap encode(String text) {
        // RGB_565 carries no alpha. Erasing to white first means only the dark modules have to be
        // written, and an encode that throws still returns a plain white square.
        Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // Copies the matrix pixel by pixel, which is 480 × 480 = 230,400 lookups.
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            // no account id (not logged in): the code stays blank
            e.printStackTrace();
        }
        return bitmap;
    }
}
