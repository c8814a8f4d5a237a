package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * Scans a book's ISBN code and opens that book. The camera screen answers with result_type 1 and
 * the code's text, or 2 when it could not read a code; either way this screen then closes.
 */
public class MipcaActivityCapture extends Activity {
    private static final int REQUEST_CODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (bundle.getInt("result_type") == 1) {
                Intent intent = new Intent(this, BookInfoActivity.class);
                intent.putExtra("ISBN", bundle.getString("result_string"));
                startActivity(intent);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }
}
