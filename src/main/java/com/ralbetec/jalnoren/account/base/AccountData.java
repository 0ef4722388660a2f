/*
 * Gives read-only views over AccountStore, grouped into nested singletons for user, membership,
 * baby, bought goods and bound vendor accounts. Most getters first check AccountStore's login flag
 * and fall back to null, empty text, zero or false when logged out. getPhone, getAccountId and
 * isNotSetPassword check only that a user bean exists. Membership state comes from comparing the
 * vip end time with the current time in milliseconds.
 */
package com.ralbetec.jalnoren.account.base;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;
import com.ralbetec.jalnoren.account.jalnoren.repository.InAppPurchasingRepository;

import org.json.JSONObject;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Read views of the stored account: user, member, baby, bought goods and third accounts.
 */
public class AccountData {

    /**
     * These three getters return the same shared instances on every call. BabyData and
     * InAppOrderData are reached through AccountManager instead.
     */
    public UserData getUserData() {
        return UserData.INSTANCE;
    }

    public MemberData getMemberData() {
        return MemberData.INSTANCE;
    }

    public ThirdAccountData getThirdAccountData() {
        return ThirdAccountData.INSTANCE;
    }

    public static class UserData {
        static final UserData INSTANCE = new UserData();

        public boolean isLogin() {
            return AccountStore.INSTANCE.isLogin();
        }

        public String getPhone() {
            UserBean user = AccountStore.INSTANCE.user();
            // A stored user without a login still yields its phone here.
            return user == null ? "" : user.getPhone();
        }

        public String getAccountId() {
            UserBean user = AccountStore.INSTANCE.user();
            return user == null ? "" : user.getAccountId();
        }

        /**
         * The stored UserBean, null when logged out.
         */
        public Object getUserInfo() {
            return isLogin() ? AccountStore.INSTANCE.user() : null;
        }

        /** Whether the user has paid for membership before (has a membership end, past or not). */
        public boolean isPayVip() {
            UserBean user = AccountStore.INSTANCE.user();
            // Unlike isMembers, this does not compare against the current time. A logged-out
            // device gives false even when a user is stored.
            return isLogin() && user != null && user.getVipEndTime() > 0;
        }

        public boolean isNotSetPassword() {
            UserBean user = AccountStore.INSTANCE.user();
            // There is no login check: a stored user bean without a login can still report a
            // missing password, and no bean gives false.
            return user != null && !user.isHasPassword();
        }

        public String getUserInfoJson() {
            return AccountStore.INSTANCE.toJson(getUserInfo());
        }

        /**
         * What web pages may know of the user: login state, account id, phone and membership;
         * the token stays out.
         */
        public String getUserInfoForWeb() {
            JSONObject json = new JSONObject();
            try {
                // Flags are written as 1 or 0 rather than as booleans. When logged out, isVip and
                // vipEndTime are both 0.
                json.put("isLogin", isLogin() ? 1 : 0);
                json.put("accountId", getAccountId());
                json.put("phone", getPhone());
                json.put("isVip", MemberData.INSTANCE.isMembers() ? 1 : 0);
                json.put("vipEndTime", MemberData.INSTANCE.getVipEndTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }

    public static class MemberData {
        static final MemberData INSTANCE = new MemberData();

        public long getVipEndTime() {
            UserBean user = AccountStore.INSTANCE.user();
            return user == null || !AccountStore.INSTANCE.isLogin() ? 0L : user.getVipEndTime();
        }

        public boolean isMembers() {
            // Active only when the end lies after now. With now = 1000, an end of 1500 is a member
            // and an end of 1000 is not. Logged out gives 0, which is never a member.
            return getVipEndTime() > System.currentTimeMillis();
        }

        /** Was a member and the membership has ended. */
        public boolean isMembersOverdue() {
            long end = getVipEndTime();
            // Together with isMembers, this splits any positive end into exactly one of member or
            // overdue. An end of 0, whether from being logged out or from never having paid, is
            // neither.
            return end > 0 && end <= System.currentTimeMillis();
        }
    }

    public static class BabyData {
        static final BabyData INSTANCE = new BabyData();

        public BabyInfoBean getBabyInfo() {
            // When logged out this returns null, even if a baby was saved.
            return AccountStore.INSTANCE.isLogin() ? AccountStore.INSTANCE.baby() : null;
        }

        public String getBabyInfoJson() {
            return AccountStore.INSTANCE.isLogin() ? AccountStore.INSTANCE.babyJson() : "";
        }
    }

    public static class ThirdAccountData {
        static final ThirdAccountData INSTANCE = new ThirdAccountData();

        public boolean isBindHuaweiAccount() {
            // These keys are the same strings AccountManager passes as the first argument when
            // creating its two vendor logins. A bound flag left over from a logged-out session
            // reads as false.
            return AccountStore.INSTANCE.isLogin() && AccountStore.INSTANCE.isThirdBound("HuaWei");
        }

        public boolean isBindXiaomiAccount() {
            return AccountStore.INSTANCE.isLogin() && AccountStore.INSTANCE.isThirdBound("XiaoMi");
        }
    }

    public static class InAppOrderData {
        static final InAppOrderData INSTANCE = new InAppOrderData();

        public List<InAppOrderBean> getVipGoodsList() {
            // When logged out this returns null rather than an empty list, so callers must handle
            // null.
            return AccountStore.INSTANCE.isLogin() ? AccountStore.INSTANCE.goods() : null;
        }

        /**
         * Loads the bought goods from the account's repository (stored before success runs); fail
         * when it cannot, or when no repository is chosen.
         */
        public void loadVipGoodsList(Function1<? super List<InAppOrderBean>, Unit> success, Function0<Unit> fail) {
            // Passes both callbacks straight to the repository, with no login check here.
            InAppPurchasingRepository.INSTANCE.loadVipGoodsList(success, fail);
        }
    }
}
