/*
 * Keeps per-account login credentials and two recently used lists, of login accounts and of phone
 * numbers, on the device. Every write goes first through Ut and, because OPEN_SAVE_SP is true, is
 * then mirrored into AppCacheUtils. Every read tries Ut first and falls back to AppCacheUtils only
 * when Ut returns an empty value. Credentials live under the keys "token_<account>" and
 * "xyid_<account>", while each list is stored as one comma-joined string with the most recent
 * entry first. All methods use DataCenter's current activity as the context, and most catch and
 * log their own exceptions.
 */
package com.talvirio.center.sdk.utils;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountCacheUtil {
    /**
     * A compile-time constant true, so every mirroring branch into AppCacheUtils that checks it
     * always runs.
     */
    private static final boolean OPEN_SAVE_SP = true;

    protected static String uuid;

    /**
     * shared preference
     */
    protected static final String PREFS_FILE = "gank_device_id.xml";

    /**
     * 移除用户的token和xyid值
     */
    public static void removeUserTokenAndXyid(String account) {
        try {
            // Clears the entry from Ut and then from AppCacheUtils, so the fallback read in
            // getTokenByAccount or getXyidByAccount cannot bring back a removed value.
            Ut.clearNode(DataCenter.getInstance().getActivity(), String.format("token_%1$s", account));
            Ut.clearNode(DataCenter.getInstance().getActivity(), String.format("xyid_%1$s", account));
            if (OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    instance.remove(String.format("token_%1$s", account));
                    instance.remove(String.format("xyid_%1$s", account));
                }
            }
        } catch (Exception e) {
            Logger.e("removeUserTokenAndXyid Exception: " + e.toString());
        }
    }

    /**
     * 将当前用户的token和xyid值存入SharePreference
     */
    public static void saveUserTokenAndXyid(String account, String token, String xyid) {
        try {
            // Both stores get the same value, so later reads agree whichever store answers; a null
            // instance from AppCacheUtils.get only skips the mirror.
            Ut.setStringParam(DataCenter.getInstance().getActivity(), String.format("token_%1$s", account), token);
            Ut.setStringParam(DataCenter.getInstance().getActivity(), String.format("xyid_%1$s", account), xyid);
            if (OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    instance.put(String.format("token_%1$s", account), token);
                    instance.put(String.format("xyid_%1$s", account), xyid);
                }
            }

        } catch (Exception e) {
            Logger.e("saveUserTokenAndXyid Exception: " + e.toString());
        }
    }


    /**
     * 将当前用户的手机号存入SharePreference
     */
    public static void saveUserPhone(String mobile) {
        // Empty numbers, or numbers rejected by ValidateUtils.checkMobile, are dropped without
        // writing anything.
        if (StringUtil.isStringEmpty(mobile) || !ValidateUtils.checkMobile(mobile)) {
            Logger.e("loginAccount is null in updateAccountList.");
            return;
        }
        try {
            String mobileListPref = Ut.getStringParam(DataCenter.getInstance().getActivity(), "xhhd_phone_list", "");
            // The AppCacheUtils copy is consulted only when Ut has nothing, so a non-empty Ut
            // value always wins even if the two stores differ.
            if (StringUtil.isStringEmpty(mobileListPref) && OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    mobileListPref = instance.getString("xhhd_phone_list");

                }
            }
            List<String> mobileList = new ArrayList<String>();
            // Builds the new list most recent first: the new number goes to index 0 and each
            // stored entry equal to it is skipped, so a repeat moves to the front instead of being
            // duplicated. Example: stored "A,B,C" and saving "B" gives "B,A,C"; saving "D" gives
            // "D,A,B,C".
            if (StringUtil.isStringEmpty(mobileListPref)) {
                mobileList.add(mobile);
            } else {
                String[] split = mobileListPref.split(",");
                // String.split drops trailing empty strings, so a stored value made only of
                // commas, such as ",", splits to zero entries and the list starts fresh with this
                // number.
                if (split.length == 0) {
                    mobileList.add(mobile);
                } else {
                    mobileList.add(0, mobile);
                    for (String item : split) {
                        if (!TextUtils.equals(item, mobile)) {
                            mobileList.add(item);
                        }
                    }
                }
            }
            if (mobileList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String item : mobileList) {
                    // Entries must not contain commas themselves, since reads split this joined
                    // string on every comma.
                    sb.append(item).append(",");

                }
                // Removes the trailing comma left by the join loop; the list holds at least one
                // entry here, so the builder is never empty.
                sb.delete(sb.length() - 1, sb.length());
                Ut.setStringParam(DataCenter.getInstance().getActivity(), "xhhd_phone_list", sb.toString());

                if (OPEN_SAVE_SP) {
                    AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                    if (instance != null) {
                        instance.put("xhhd_phone_list", sb.toString());
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("saveUserPhone Exception: " + e.toString());
        }
    }

    /**
     * Returns a new modifiable list, empty when neither store has a value or reading fails;
     * changing it does not change the cache.
     */
    public static List<String> getPhoneList() {
        List<String> phoneList = new ArrayList<>();
        try {
            String phoneStr = Ut.getStringParam(DataCenter.getInstance().getActivity(), "xhhd_phone_list", "");
            if (StringUtil.isStringEmpty(phoneStr) && OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    phoneStr = instance.getString("xhhd_phone_list");
                }
            }
            if (!StringUtil.isStringEmpty(phoneStr)) {
                String[] phones = phoneStr.split(",");
                phoneList.addAll(Arrays.asList(phones));
            }

        } catch (Exception e) {
            Logger.e("getPhoneList Exception: " + e.toString());
        }

        return phoneList;
    }

    public static boolean isUserPhone(String mobile) {
        // The format string has no placeholder, so the key is always "xhhd_phone_list" and the
        // mobile argument plays no part in it; the check is an exact match against the split
        // entries. Unlike the other readers, exceptions here are not caught.
        String phoneStr = Ut.getStringParam(DataCenter.getInstance().getActivity(), String.format("xhhd_phone_list", mobile
                ), "");
        if (StringUtil.isStringEmpty(phoneStr) && OPEN_SAVE_SP) {
            AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
            if (instance != null) {
                phoneStr = instance.getString(String.format("xhhd_phone_list", mobile));
            }
        }
        return !TextUtils.isEmpty(phoneStr) && Arrays.asList(phoneStr.split(",")).contains(mobile);
    }

    /**
     * 通过账号获取token
     */
    public static String getTokenByAccount(String account) {
        try {
            // Same Ut-then-AppCacheUtils lookup as the other readers, keyed "token_<account>"; an
            // exception returns "" from the end of the method.
            String token = Ut.getStringParam(DataCenter.getInstance().getActivity(), String.format("token_%1$s", account), "");
            if (StringUtil.isStringEmpty(token) && OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    token = instance.getString(String.format("token_%1$s", account));
                }
            }
            return token;
        } catch (Exception e) {
            Logger.e("getTokenByAccount Exception: " + e.toString());
        }

        return "";
    }

    /**
     * 通过账号获取xyid
     */
    public static String getXyidByAccount(String account) {
        try {
            String xyid = Ut.getStringParam(DataCenter.getInstance().getActivity(), String.format("xyid_%1$s", account), "");
            if (StringUtil.isStringEmpty(xyid) && OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    xyid = instance.getString(String.format("xyid_%1$s", account));
                }
            }
            return xyid;
        } catch (Exception e) {
            Logger.e("getXyidByAccount Exception: " + e.toString());
        }

        return "";
    }

    /**
     * 根据登录账号更新存储在sharedpreInfo的xhhd_account_list字段里的登录账号
     */
    public static void updateAccountList(String loginAccount) {
        if (StringUtil.isStringEmpty(loginAccount)) {
            Logger.e("loginAccount is null in updateAccountList.");
            return;
        }
        try {
            String accountListPref = Ut.getStringParam(DataCenter.getInstance().getActivity(), "xhhd_account_list", "");
            if (StringUtil.isStringEmpty(accountListPref) && OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    accountListPref = instance.getString("xhhd_account_list");
                }
            }
            List<String> accountList = new ArrayList<String>();
            // Same move-to-front rule as saveUserPhone, but with no format check: any non-empty
            // account is accepted. Example: stored "u1,u2" and logging in as "u2" stores "u2,u1".
            if (StringUtil.isStringEmpty(accountListPref)) {
                accountList.add(loginAccount);
            } else {
                String[] split = accountListPref.split(",");
                if (split.length == 0) {
                    accountList.add(loginAccount);
                } else {
                    accountList.add(0, loginAccount);
                    for (String item : split) {
                        if (!TextUtils.equals(item, loginAccount)) {
                            accountList.add(item);
                        }
                    }
                }
            }
            saveAccountList(accountList);
        } catch (Exception e) {
            Logger.e("updateAccountList Exception: " + e.toString());
        }
    }


    /**
     * A non-empty list is joined and written to both stores; an empty list clears the key from
     * both, and the AppCacheUtils removal runs regardless of OPEN_SAVE_SP; a null list changes
     * nothing.
     */
    private static void saveAccountList(List<String> accountList) {
        try {
            if (accountList != null && accountList.size() > 0) {
                //保存账号列表
                StringBuilder sb = new StringBuilder();
                for (String item : accountList) {
                    sb.append(item).append(",");
                }
                sb.delete(sb.length() - 1, sb.length());

                Ut.setStringParam(DataCenter.getInstance().getActivity(), "xhhd_account_list", sb.toString());
                if (OPEN_SAVE_SP) {
                    AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                    if (instance != null) {
                        instance.put("xhhd_account_list", sb.toString());
                    }
                }
            } else if (accountList != null) {
                //列表已空时清除缓存
                Ut.clearNode(DataCenter.getInstance().getActivity(), "xhhd_account_list");
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    instance.remove("xhhd_account_list");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从sharedpreInfo中读取xhhd_account_list字段连接的历史登录账号列表
     */
    public static List<String> getAccountList() {
        // Returns a fresh list in stored order, most recent first, and empty when no data exists
        // or a read error occurs.
        List<String> accountList = new ArrayList<>();
        try {
            String accountListPref = Ut.getStringParam(DataCenter.getInstance().getActivity(), "xhhd_account_list", "");
            if (StringUtil.isStringEmpty(accountListPref) && OPEN_SAVE_SP) {
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    accountListPref = instance.getString("xhhd_account_list");
                }
            }
            if (!StringUtil.isStringEmpty(accountListPref)) {
                String[] accounts = accountListPref.split(",");
                accountList.addAll(Arrays.asList(accounts));
            }

        } catch (Exception e) {
            Logger.e("getAccountList Exception: " + e.toString());
        }
        return accountList;
    }

    /**
     * 从历史登录账号列表中移除该账号
     */
    public static void removeAccountFromAccountList(String loginAccount) {
        try {
            if (!StringUtil.isStringEmpty(loginAccount)) {
                // Reads through getAccountList, so when Ut holds nothing the AppCacheUtils copy is
                // edited and then written back to both stores.
                List<String> accountList = getAccountList();
                if (accountList != null && accountList.size() > 0) {
                    Logger.e("removeAccountFromAccountList onBefore getAccountList = " + accountList.toString());
                    // List.remove(Object) drops only the first equal entry; removing the last
                    // account leaves an empty list, which saveAccountList turns into clearing the
                    // key.
                    accountList.remove(loginAccount);
                }
                saveAccountList(accountList);
                Logger.e("removeAccountFromAccountList after getAccountList = " + getAccountList().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeMobileFromMobileList(String mobile) {
        try {
            if (!StringUtil.isStringEmpty(mobile)) {
                // Same read, remove-first-match and save sequence as removeAccountFromAccountList,
                // applied to the phone list.
                List<String> mobileList = getPhoneList();
                if (mobileList != null && mobileList.size() > 0) {
                    mobileList.remove(mobile);
                }
                saveMobileList(mobileList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors saveAccountList for "xhhd_phone_list": a non-empty list is joined and stored, and an
     * empty list clears the key in both stores.
     */
    private static void saveMobileList(List<String> mobileList) {
        try {
            if (mobileList != null && mobileList.size() > 0) {
                //保存手机号列表
                StringBuilder sb = new StringBuilder();
                for (String item : mobileList) {
                    sb.append(item).append(",");
                }
                sb.delete(sb.length() - 1, sb.length());

                Ut.setStringParam(DataCenter.getInstance().getActivity(), "xhhd_phone_list", sb.toString());
                if (OPEN_SAVE_SP) {
                    AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                    if (instance != null) {
                        instance.put("xhhd_phone_list", sb.toString());
                    }
                }
            } else if (mobileList != null) {
                //列表已空时清除缓存
                Ut.clearNode(DataCenter.getInstance().getActivity(), "xhhd_phone_list");
                AppCacheUtils instance = AppCacheUtils.get(DataCenter.getInstance().getActivity());
                if (instance != null) {
                    instance.remove("xhhd_phone_list");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the first "=" with subNum trailing characters cut off, and a negative
     * subNum counts as 0. Example: "key=abcdef" with subNum 2 gives start 4 and end 8, so "abcd".
     * With no "=", indexOf gives -1 and start becomes 0; a subNum that reaches past start throws
     * StringIndexOutOfBoundsException.
     */
    private static String getSubStrByIndex(String source, int subNum) {
        int start = source.indexOf("=") + 1;
        if (subNum < 0) {
            subNum = 0;
        }
        return source.substring(start, source.length() - subNum);
    }
}
