/*
 * Shows one recommended book as a card filled from the fragment's arguments: name, content, author
 * and a cover image. Glide loads the cover, crops it to fill the view and rounds its corners.
 * Tapping the card opens BookInfoActivity with the book's ISBN. The inflated view is kept in a
 * field so that onActivityCreated can look up its children once the activity exists. Instance
 * state is never written, and one saved entry is removed before the super call.
 */
package cn.dorreza.library.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.ui.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarovik.library.R;

public class MainRecommendFragment extends Fragment {
    private View view;
    private Bundle bundle;

    /**
     * Empty public constructor, which the framework uses when it re-creates the fragment.
     */
    public MainRecommendFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mainrecommend, container, false);
        return view;
    }

    // State is intentionally not saved
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The entry under "android:support:fragments" is dropped before super.onActivityCreated,
        // so that call never sees it.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onActivityCreated(savedInstanceState);
        // Whoever creates this fragment must set these arguments, because each lookup below
        // dereferences the bundle. A key that is missing only yields null text or a null image
        // source.
        bundle = getArguments();
        RelativeLayout reRootView = (RelativeLayout) view.findViewById(R.id.re_rootView);
        TextView tvBookName = (TextView) view.findViewById(R.id.tv_book_name);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvBookName.setText(bundle.getString("bookName"));
        tvContent.setText(bundle.getString("content"));
        TextView tvBookAuthor = (TextView) view.findViewById(R.id.tv_book_author);
        tvBookAuthor.setText(bundle.getString("author"));
        ImageView imagHead = (ImageView) view.findViewById(R.id.image_head);
        // The transformations run in array order: CenterCrop fills the view first, then
        // GlideRoundTransform rounds the corners with 10 as its argument. default_img is shown
        // while loading and again if the load fails.
        Glide.with(getActivity()).load(bundle.getString("picPath"))
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .transform(new BitmapTransformation[]{new CenterCrop(getActivity()),
                        new GlideRoundTransform(getActivity(), 10)})
                .priority(Priority.HIGH).into(imagHead);
        reRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentBookInfo = new Intent(getActivity(),
                        BookInfoActivity.class);
                // The argument is read under "iSBN" but sent under "ISBN". The two keys differ in
                // case, so each must match its own side exactly.
                intentBookInfo.putExtra("ISBN", bundle.getString("iSBN"));
                getActivity().startActivity(intentBookInfo);
            }
        });
    }
}
