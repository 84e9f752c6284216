/*
 * Edits the nickname handed over in the starting intent. On OK the text is checked in a fixed
 * order: empty, minimum length, first character and pattern, then GBK byte length. Only a nickname
 * passing every check is sent as a profile update with no avatar, and success shows a message and
 * closes the screen.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;
import com.vondear.rxtool.RxKeyboardTool;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameEditActivity extends BaseSecondActivity {
    @BindView(R.id.edit_user_name)
    EditText editUserName;

    private String nickname;

    public static void startActivity(Context context, String nickname) {
        context.startActivity(new Intent(context, UserNameEditActivity.class).putExtra("nickname", nickname));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Stores the extra for initContentView to put into the edit box.
        nickname = extras.getString("nickname");
    }

    @Override
    protected void initContentView() {
        editUserName.setText(nickname);
    }

    @Override
    protected String getFragmentTitle() {
        return " ";
    }

    private void updateUsername(String nickname) {
        // Without a network connection nothing is sent and the screen stays open.
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().updateUserInfo(new ProgressSubscriber<UserInfoBean>(mContext, false) {
                @Override
                public void onSuccess(UserInfoBean mUserInfoBean) {
                    showToast("成功修改昵称！");
                    finish();
                }
            }, Utils.getAccessTolen(), Utils.getUserId(), nickname, null);
        }
    }

    /**
     * Accepts 2 to 20 characters whose first is a Latin letter or a CJK ideograph in
     * U+4E00..U+9FA5, the rest being any non-whitespace; "a1" matches, "1a" and "a b" do not.
     */
    public static boolean isMatches(String nickname) {
        String regEx = "^[a-zA-Z\\u4e00-\\u9fa5]\\S{1,19}$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(nickname);
        return matcher.matches();

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_name_edit;
    }

    @OnClick(R.id.ok_btn)
    public void onViewClicked() {
        // Trimming first means leading or trailing spaces never count toward any limit below.
        String mNickname = editUserName.getText().toString().trim();
        if (TextUtils.isEmpty(mNickname)) {
            showToast("昵称不能为空！");
            return;
        }
        if (mNickname.length() < 2) {
            showToast("至少需要输入4个字符！");
            return;
        }

        if (!isMatches(mNickname)) {
            showToast("必须以英文字母或汉字开头,请重新输入!");
            return;
        }

        // GBK encodes ASCII in one byte and these ideographs in two, so this is a weighted length:
        // "ab" is 2 bytes and is rejected, while two ideographs make 4 bytes and pass.
        if (mNickname.getBytes(Charset.forName("gbk")).length < 4 || mNickname.getBytes(Charset.forName("gbk")).length > 20) {
            showToast("限制4~20个字符！注：一个汉字占用两个字符哦");
            return;
        }
        RxKeyboardTool.hideSoftInput(UserNameEditActivity.this);
        updateUsername(mNickname);
    }
}
