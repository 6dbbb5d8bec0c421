/*
 * Wraps the one-key login SDK in a lazily created singleton. init starts the SDK and, once it
 * reports a usable status, prefetches phone info. openLoginAuth shows a loading dialog, applies a
 * UI theme and opens the auth page, passing page and login outcomes to a ShanyanListener. The
 * isInit flag is set only from an init callback and gates getPhoneInfo, openLoginAuth and
 * finishAuthActivity, so those do nothing until init's callback has fired. isShowLogo is read each
 * time a theme is built, so setShowLogo takes effect on the next openLoginAuth call.
 */
package com.selromex.shanyan;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanyanManager {
    /**
     * Created on first getInstance call; the second null check inside the class lock keeps two
     * racing threads from each building one.
     */
    private static ShanyanManager mShanyanManager;
    /**
     * Set only from SDK init callbacks; until then every gated method returns early or reports
     * CODE_INIT_FAIL.
     */
    private boolean isInit = false;
    /**
     * Only the deprecated init writes the SDK result here; openLoginAuth sends it as the failure
     * message when init has not completed.
     */
    private String initResult = "";
    private boolean isShowLogo = true;

    private ShanyanManager() {
    }

    public static ShanyanManager getInstance() {
        if (null == mShanyanManager) {
            synchronized (ShanyanManager.class) {
                if (null == mShanyanManager) {
                    mShanyanManager = new ShanyanManager();
                }
            }
        }
        return mShanyanManager;
    };


    @Deprecated
    public void init(Context context, String application_id) {
        OneKeyLoginManager.getInstance().setDebug(false);
        // Marks the SDK ready on any callback status, whatever the code, and always prefetches;
        // debug logging is off here, unlike the newer overload.
        OneKeyLoginManager.getInstance().init(context, application_id, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                isInit = true;
                initResult = result;
                Log.i(ShanyanConsts.TAG, "初始化： code==" + code + "   result==" + result);
                getPhoneInfo();
            }
        });
    }

    /**
     * The listener hears only about failure: a code rejected by isInitNeedAgain calls onFail and
     * leaves isInit unchanged, while any other code marks the SDK ready and prefetches without
     * notifying the listener.
     */
    public void init(Context context, String application_id, final InitStateListener listener) {
        OneKeyLoginManager.getInstance().setDebug(true);
        OneKeyLoginManager.getInstance().init(context, application_id, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.i(ShanyanConsts.TAG, "初始化： code==" + code + "   result==" + result);
                if (isInitNeedAgain(code, result)) {
                    isInit = true;
                    getPhoneInfo();
                } else {
                    listener.onFail();
                }
            }
        });
    }

    public void getPhoneInfo() {
        // The prefetch result is only logged, never stored.
        if (!isInit) {
            return;
        }

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.i(ShanyanConsts.TAG, "预取号： code==" + code + "   result==" + result);
            }
        });
    };

    public void setShowLogo(boolean showLogo) {
        isShowLogo = showLogo;
    }

    public void openLoginAuth(Context context, boolean isXianyuSdk, ConfigEnum mConfigEnum, final ShanyanListener shanyanListener) {
        // When init has not completed, the result is reported at once and no loading dialog is
        // shown.
        if (!isInit) {
            shanyanListener.onShanyanResult(ShanyanConsts.CODE_INIT_FAIL, false, "", initResult);
            return;
        }

        final ShanyanLoadingDialog loadingDialog = new ShanyanLoadingDialog(context);
        loadingDialog.show();

        // The theme is applied before the page is requested, and it uses the current isShowLogo
        // value.
        setAuthThemeConfig(context, isXianyuSdk, mConfigEnum, shanyanListener);
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Both callbacks close the loading dialog, whichever one the SDK calls.
                loadingDialog.dismiss();
                if (1000 == code) {
                    shanyanListener.onOpenLogin(true, "成功");
                    Log.i(ShanyanConsts.TAG, "拉起授权页成功： _code==" + code + "   _result==" + result);
                } else {
                    shanyanListener.onOpenLogin(false, result);
                    Log.i(ShanyanConsts.TAG, "拉起授权页失败： _code==" + code + "   _result==" + result);
                    // A page-open failure reaches the listener twice: once through
                    // onOpenLogin(false, result) and once as CODE_PULL_SHANYAN_FAIL.
                    shanyanListener.onShanyanResult(ShanyanConsts.CODE_PULL_SHANYAN_FAIL, false, "", result);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                loadingDialog.dismiss();
                String token = "";
                boolean success = false;

                // Back from the auth page is reported like "other login", so the regular login
                // screen opens.
                if (1011 == code) {
                    // 用户点击返回，关闭授权页
                    Log.i(ShanyanConsts.TAG, "用户点击授权页返回： _code==" + code + "   _result==" + result);
                    finishAuthActivity();
                    shanyanListener.onShanyanResult(ShanyanConsts.CODE_CLICK_OTHER_LOGIN, false, "", result);
                    return;
                } else if (1000 == code) {
                    Log.i(ShanyanConsts.TAG, "用户点击登录获取token成功： _code==" + code + "   _result==" + result);
                    try {
                        // optString gives an empty token when the key is absent. A parse error
                        // leaves success false, so the flow falls through to a failed
                        // CODE_SUC_LOGIN report that carries the raw result.
                        JSONObject jsonObject = new JSONObject(result);
                        token = jsonObject.optString("token");
                        success = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(ShanyanConsts.TAG, "用户点击登录获取token失败： _code==" + code + "   _result==" + result);

                }
                // Every login outcome other than 1011 reports code 100; success tells them apart, and
                // a failure carries the carrier's result as its message.
                shanyanListener.onShanyanResult(ShanyanConsts.CODE_SUC_LOGIN, success, token, success ? "闪验成功" : result);
            }
        });

    }

    private void setAuthThemeConfig(Context context, boolean isXianyuSdk, ConfigEnum mConfigEnum, ShanyanListener shanyanListener) {
        // CONFIG_A passes the A and F configs, while CONFIG_F fills both slots with F. Any other
        // value, including null, only logs an error, and openLoginAuth goes on without setting a
        // theme.
        if (ConfigEnum.CONFIG_A.equals(mConfigEnum)) {
            ShanYanUIConfig uiConfigA = ConfigUtils.getConfigA(context, isShowLogo, isXianyuSdk, shanyanListener);
            ShanYanUIConfig uiConfigF = ConfigUtils.getConfigF(context, isShowLogo, isXianyuSdk, shanyanListener);
            OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfigA, uiConfigF);
        } else if (ConfigEnum.CONFIG_F.equals(mConfigEnum)) {
            ShanYanUIConfig uiConfigA = ConfigUtils.getConfigF(context, isShowLogo, isXianyuSdk, shanyanListener);
            ShanYanUIConfig uiConfigF = ConfigUtils.getConfigF(context, isShowLogo, isXianyuSdk, shanyanListener);
            OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfigA, uiConfigF);
        } else {
            Log.e(ShanyanConsts.TAG, "闪验未知config配置类型");
        }
    };

    public void finishAuthActivity() {
        // Returns without touching the SDK before init marks it ready. The back-press branch of
        // openLoginAuth relies on this to close the page.
        if (!isInit) {
            return;
        }
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    // 返回码 1014、1019、1032 视为初始化失败
    private boolean isInitNeedAgain(int code, String result) {
        // Every other code counts as usable; for example, code 1022 would set isInit and start a
        // prefetch.
        if (code == 1014 || code == 1019 || code == 1032) {
            return false;
        }
        return true;
    };


}
