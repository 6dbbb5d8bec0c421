/*
 * Builds the ShanYanUIConfig for a one-key phone-number authorization page in two layouts:
 * getConfigA gives a full-screen page with a background image, a back arrow and a customer-service
 * link, and getConfigF gives a dialog-style page. Both take the logo, the login-button image and
 * the privacy sentence from the same pair of flags, show_logo and iscenter, through shared private
 * helpers. Every drawable is looked up by name in the app's own package through getDrawableId. A
 * missing name gives id 0, and getDrawable then throws Resources.NotFoundException. Clicks on the
 * added custom views are passed to the ShanyanListener given by the caller.
 */
package com.selromex.shanyan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ConfigUtils {

    /**
     * Full-screen layout with the items stacked by vertical offset: logo at 150, number at 250,
     * login button at 320 and privacy at 490. The other-login text is placed on its own through a
     * 400 top margin, so moving one item may mean moving the others to keep them from overlapping.
     */
    public static ShanYanUIConfig getConfigA(Context context, boolean show_logo, boolean iscenter, final ShanyanListener shanyanListener){
        Drawable bg=context.getResources().getDrawable(getDrawableId(context,"shanyan_demo_bg"));
        AbScreenUtils.getScreenHeight( context,true);
        Drawable drawable =getLogoDrawable(context,show_logo,iscenter);
        Drawable curDrawable = context.getResources().getDrawable(getDrawableId(context,"shanyan_demo_check_image"));
        Drawable unDrawable = context.getResources().getDrawable(getDrawableId(context,"shanyan_demo_uncheck_image"));

        Drawable login=getLoginButton(context,iscenter);
        int height = AbScreenUtils.getScreenWidth( context,true);
        // The login-button width is the screen-width value minus 80; for example, a width of 360
        // gives a 280-wide button.
        int curb=height-80;
        TextView textView = makeTvOtherLoginPortrait(context);
        String app_name="";

        // The privacy sentence chosen by both flags is passed as the last argument of
        // setPrivacyText below.
        app_name=getPrivacyText(show_logo,iscenter);
        LinearLayout linearLayout = getLeftBackView(context);
        TextView addText = getRightTextView(context);

        ShanYanUIConfig shanYanUIConfig = new ShanYanUIConfig.Builder()
                .setAuthBGImgPath(bg)  //设置背景图片
                .setStatusBarHidden(true) //（可选）设置状态栏隐藏--Android5.0以上版本的  true：隐藏状态栏，false:显示状态栏
                .setAuthNavHidden(true) //（可选）设置导航栏隐藏
                .setLogoWidth(200).setLogoHeight(60) //（可选）设置logo宽、高度，设置了宽或高，将按设置的大小绘制，单位dp
                .setLogoOffsetY(150) //（可选）设置logo相对于标题栏下边缘y偏移
                .setLogoImgPath(drawable)
                .setNumFieldOffsetY(250) //（可选）设置号码栏相对于标题栏下边缘y偏移
                .setNumberSize(26) //（可选）设置号码栏字体大小
                .setNumberBold(true) //（可选）设置号码栏字体是否加粗  true：加粗
                .setLogBtnImgPath(login)
                .setLogBtnHeight(50)  //（可选）设置登录按钮高度高，单位dp
                .setLogBtnWidth(curb) //（可选）设置登录按钮宽
                .setLogBtnOffsetY(320) //（可选）设置登录按钮相对于标题栏下边缘y偏移
                .setLogBtnTextSize(18)  //（可选）设置登录按钮字体大小
                .setCheckedImgPath(curDrawable)
                .setUncheckedImgPath(unDrawable)
                .setCheckBoxWH(16, 16)  //（可选）设置勾选框图片宽、高
                .setcheckBoxOffsetXY(0,0)  //（可选）设置勾选框偏移
                .setcheckBoxOffsetXY(0,2)  //（可选）设置 checkbox 往下方偏移  2 dp
                .setSloganOffsetBottomY(20)  //（可选）设置slogan相对于底部Y偏移
                .setPrivacyOffsetY(490) //（可选）设置应用隐私相对于标题栏下边缘y偏移
                .setPrivacyTextSize(13)  //（可选）设置隐私条款字体大小
                .setAppPrivacyColor(Color.parseColor("#777777"), Color.parseColor("#ff7b14"))
                .setAppPrivacyOne("用户协议","https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("隐私政策","https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .setPrivacyText("同意","和","、","",app_name)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacySmhHidden(true)
                .addCustomView(textView,true,false,makeShanYanCustomCallback(shanyanListener))
                .addCustomView(linearLayout, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        Log.i(ShanyanConsts.TAG, "自动销毁授权页");
                        // The back arrow reports the same code, 101 (CODE_CLICK_OTHER_LOGIN), as
                        // the other-login text, also with isSuccess false and an empty token. Only
                        // msg differs, so a listener that must tell the two apart has to check
                        // msg.
                        shanyanListener.onShanyanResult(ShanyanConsts.CODE_CLICK_OTHER_LOGIN, false, "", "返回");
                    }
                })
                .addCustomView(addText, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        Log.i(ShanyanConsts.TAG, "联系客服");
                        // onContactCustomService does nothing in ShanyanListener unless the
                        // listener overrides it.
                        shanyanListener.onContactCustomService();
                    }
                })
                .build();

        return shanYanUIConfig;
    }


    /**
     * Builds a 25 by 25 back-arrow image with top-left margins, sized through AbScreenUtils.dp2px,
     * and wraps it in a wrap-content LinearLayout. The wrapper's raw-pixel padding of 10, 30, 30,
     * 30 makes the view that receives the click larger than the small icon.
     */
    private static LinearLayout getLeftBackView(Context context) {
        ImageView backView = new ImageView(context);
        backView.setBackground(context.getResources().getDrawable(getDrawableId(context,"shanyan_left_black_bg")));
        RelativeLayout.LayoutParams backViewLp = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context,25), AbScreenUtils.dp2px(context,25));
        backViewLp.setMargins(AbScreenUtils.dp2px(context,25), AbScreenUtils.dp2px(context,20), 0, 0);
        backViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backView.setLayoutParams(backViewLp);

        LinearLayout left =new LinearLayout(context);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        left.setPadding(10,30,30,30);
        left.setLayoutParams(mLayoutParams);
        left.addView(backView);
        return left ;
    }

    private static TextView getRightTextView(Context context){
        TextView change = new TextView(context);
        change.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        change.setTextColor(Color.parseColor("#ff7b14"));
        change.setText("联系客服");
        change.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Drawable drawable = context.getResources().getDrawable(getDrawableId(context,"shanyan_icon_custom_image"));
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set
        // first to a 16-square size; without them the icon would not appear.
        drawable.setBounds(0, 0, AbScreenUtils.dp2px(context,16), AbScreenUtils.dp2px(context,16));
        change.setCompoundDrawables(drawable, null, null, null);

        RelativeLayout.LayoutParams changeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        changeLp.setMargins(0,AbScreenUtils.dp2px(context,35), AbScreenUtils.dp2px(context,30),0);
        // Pinned to the parent's top-right corner with a top margin of 35 and a right margin of
        // 30, on the side opposite the back arrow.
        changeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        change.setLayoutParams(changeLp);
        return  change;
    }



    /**
     * Dialog-style layout: the window is the screen-width value minus 60 wide and 340 high, and
     * the login button is the screen-width value minus 150 wide. For example, a width of 360 gives
     * a 300-wide dialog and a 210-wide button. The checkbox is hidden and only one agreement link
     * is set, and the other-login text uses a 220 top margin instead of 400.
     */
    public static ShanYanUIConfig getConfigF(Context context, boolean show_logo, boolean iscenter, final ShanyanListener shanyanListener){
        Drawable drawable =getLogoDrawable(context,show_logo,iscenter);
        Drawable login=getLoginButton(context,iscenter);

        String app_name="";

        app_name=getPrivacyText(show_logo,iscenter);


        // A plain white drawable serves as the background here in place of the image used by
        // getConfigA.
        Drawable bg = context.getResources().getDrawable(getDrawableId(context,"layout_white_background"));

        ShanYanUIConfig shanYanUIConfig  = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(context, true)-60, 340, 0, 0, false)
                .setAuthBGImgPath(bg)
                .setAuthNavHidden(true)
                .setLogoImgPath(drawable)
                .setLogoOffsetY(10)
                .setLogoWidth(160)
                .setNumFieldOffsetY(90)
                .setNumberBold(true)
                .setNumberSize(25)
                .setSloganOffsetY(130)
                .setSloganTextSize(12)
                .setLogBtnOffsetY(160)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true)-150)
                .setLogBtnHeight(45)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)
                .setLogBtnImgPath(login)
                .addCustomView(makeBtnOtherLogin(context), true, false, makeShanYanCustomCallback(shanyanListener))
                .setCheckBoxHidden(true)
                .setPrivacyOffsetX(10)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))
                .setAppPrivacyOne("用户协议","https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setPrivacyText("同意","和","和","",app_name)
                .setOperatorPrivacyAtLast(true)
                .build();

        return  shanYanUIConfig;
    }


    /**
     * Each call returns a new callback that reports code 101 with isSuccess false, an empty token
     * and the other-login message. Both layouts attach it to their other-login text.
     */
    private static ShanYanCustomInterface makeShanYanCustomCallback(ShanyanListener shanyanListener) {
        return new ShanYanCustomInterface() {
            @Override
            public void onClick(Context context, View view) {
                shanyanListener.onShanyanResult(ShanyanConsts.CODE_CLICK_OTHER_LOGIN, false, "", "点击其他登录");
            }
        };
    }

    /**
     * iscenter chooses between two button drawables by name. Both branches go through
     * getDrawableId, so whichever name is chosen must exist as a drawable.
     */
    private static Drawable getLoginButton(Context context,boolean iscenter){
        Drawable login;
        if(iscenter){

            login =context.getResources().getDrawable(getDrawableId(context,"xianyu_button_blue_state_normal"));
        }else{
            login=context.getResources().getDrawable(getDrawableId(context,"button_blue_state_normal"));
        }
        return login;
    }

    /**
     * Returns null when show_logo is false; otherwise iscenter chooses one of two logos. The
     * result goes straight to setLogoImgPath.
     */
    private static Drawable getLogoDrawable(Context context,boolean show_logo,boolean iscenter){
        Drawable drawable = null;
        if(show_logo){
            if(iscenter){
                drawable =context.getResources().getDrawable(getDrawableId(context,"logo_icon_xianyu"));
            }else{
                drawable =context.getResources().getDrawable(getDrawableId(context,"logo_icon_tomato"));
            }
        }
        return drawable;
    }


    private static TextView makeTvOtherLoginPortrait(Context context) {
        return makeTvOtherLogin(context, 400);
    }

    /**
     * Shared builder for the centered grey 16sp other-login text. y becomes its top margin after
     * AbScreenUtils.dp2px, and the only callers pass 400 for the full-screen page and 220 for the
     * dialog.
     */
    private static TextView makeTvOtherLogin(Context context,int y) {
        TextView tv = new TextView(context);


        tv.setText("其他方式登录");
        tv.setTextColor(Color.parseColor("#777777"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(10, 10, 10, 10);


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, AbScreenUtils.dp2px(context,y), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);


        tv.setLayoutParams(lp);
        return tv;
    }

    private static TextView makeBtnOtherLogin(Context context) {
        return makeTvOtherLogin(context, 220);
    }



    /**
     * Resolves a view id by name in the app package; getIdentifier returns 0 when no such id
     * exists.
     */
    private static int getId(Context context,String id){
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context,String id){
        return context.getResources().getIdentifier(id, "drawable", context.getPackageName());
    }

    /**
     * When show_logo is false, the generic sentence is returned whatever iscenter is; when it is
     * true, iscenter chooses between two named sentences. For example, show_logo false with
     * iscenter true still gives the generic one.
     */
    private static String getPrivacyText(boolean show_logo,boolean iscenter){
        String app_name="";
        if(show_logo){
            if(iscenter){
                app_name="并授权星河游戏获取本机号码";
            }else{
                app_name="并授权云帆游戏获取本机号码";
            }
        }else{
            app_name="并授权此游戏获取本机号码";
        }
        return  app_name;
    }
}
