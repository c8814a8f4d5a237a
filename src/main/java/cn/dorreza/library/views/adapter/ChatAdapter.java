/*
 * Renders a list of TIMMessage chat messages. Each row shows a coloured sender prefix followed by
 * the message text, or a thumbnail for image elements. getView first sets the prefix as HTML, then
 * walks each element of the message, appending text and binding images into the same recycled row.
 * itemData is public and is read directly for the count, so whoever fills it owns its contents.
 * Tapping a thumbnail opens LargeImageActivity with the large image's URL.
 */
package cn.dorreza.library.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.FFApp;
import cn.dorreza.library.LargeImageActivity;
import cn.dorreza.library.common.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovik.library.R;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends BaseAdapter {

    private Context mContext;
    public List<TIMMessage> itemData;
    private Map<String,String> largeImageURI = new HashMap<>();
    public ChatAdapter(Context mContext, List<TIMMessage> itemData) {
        this.mContext = mContext;
        this.itemData = itemData;
    }


    @Override
    public int getCount() {
        return itemData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read messages from itemData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // On each bind, stores an empty string under the position as a string key; position 3 is
        // stored under "3".
        largeImageURI.put(position+"","");
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_chat_item, null);
            viewHold.message = (TextView) convertView.findViewById(R.id.message);
            viewHold.imgRes = (SimpleDraweeView) convertView.findViewById(R.id.imgRes);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        TIMMessage item = itemData.get(position);
        String title ;
        // nicknames are escaped before being rendered as HTML
        if(item.isSelf()){
           // A user's own messages take the nickname from the locally stored user data, not from
           // the sender profile. String.valueOf turns a null nickname into the text "null".
           title = "<font color=\"#52c91d\">"+TextUtils.htmlEncode(String.valueOf(FFApp.getInstance().getSharePreference().getUserData().getNickName()))+"：</font>";
        }else if(TIMGroupMemberRoleType.Admin == item.getSenderGroupMemberProfile().getRole()||
                item.getSenderGroupMemberProfile().getRole() == TIMGroupMemberRoleType.Owner){
            // Admins and owners appear only as 管理员 (admin), in orange, with no nickname. The self
            // check runs first, so an admin's own messages still show their green nickname.
            title ="<font color=\"#ff8200\">管理员：</font>";
        }else {
            title = "<font color=\"#bababa\">"+TextUtils.htmlEncode(String.valueOf(item.getSenderProfile().getNickName()))+"：</font>";
        }
        // setText resets the view to just the prefix, so the appends below start from it and
        // nothing from a recycled row remains.
        viewHold.message.setText(Html.fromHtml(title));
        // Elements are handled in order, and each text or image element sets the image view's
        // visibility. The last of them decides it: a message with an image element followed by a
        // text element ends with the image hidden.
        for (int i = 0; i < item.getElementCount(); i++) {
            TIMElem elem = item.getElement(i);
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Text) {
                //处理文本消息
                TIMTextElem textElem = (TIMTextElem) item.getElement(i);
                viewHold.message.append(textElem.getText());
                viewHold.imgRes.setVisibility(View.GONE);
                Utils.MyLog("TIMGroupManager","======刷新文本消息===");
            } else if (type == TIMElemType.Image) {
                //处理图片消息
                TIMImageElem imgElem = (TIMImageElem) elem;
                viewHold.imgRes.setVisibility(View.VISIBLE);
                List<TIMImage> timImages = imgElem.getImageList();
                for (TIMImage timImage : timImages) {
                    if (timImage.getType() == TIMImageType.Thumb) {
                        // The layout size is twice the thumbnail's, so a 100×80 thumbnail gets
                        // 200×160. RelativeLayout.LayoutParams assumes imgRes sits inside a
                        // RelativeLayout.
                        viewHold.imgRes.setLayoutParams(new RelativeLayout.LayoutParams((int)timImage.getWidth()*2,(int) (timImage.getHeight()*2)));
                        viewHold.imgRes.setImageURI(Uri.parse(timImage.getUrl()));
                        Utils.MyLog("TIMGroupManager","======下载图片==="+(int)timImage.getWidth()+"====="+"getHeight===="+(int)timImage.getHeight());
                    } else if (timImage.getType() == TIMImageType.Large) {
                        Utils.MyLog("TIMGroupManager","=====d大图片==="+timImage.getUrl());
                        // The URL is copied into a final local so the click handler can use it
                        // after this bind returns.
                        final String largeImage = timImage.getUrl();
                        viewHold.imgRes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext,LargeImageActivity.class);
                                intent.putExtra("URI",largeImage);
                                mContext.startActivity(intent);
                            }
                        });

                    }
                }
            }
        }

        return convertView;
    }

    /**
     * getView fills only message and imgRes.
     */
    class ViewHold {
        TextView message;
        TextView name;
        RelativeLayout imgRoot;
        SimpleDraweeView imgRes;
    }
}
