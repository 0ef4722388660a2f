/*
 * Gives typed, non-null references to the views of the fragment_myaccount layout, so callers avoid
 * repeated lookups. inflate(LayoutInflater) forwards to the three-argument inflate with no parent.
 * That overload inflates the layout detached, adds it to the parent only when asked, and hands the
 * root to bind. bind finds each required child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find; otherwise it builds the binding through
 * the private constructor. Each static entry point first lets PatchProxy answer the call and
 * returns that answer when isSupported is true.
 */
package com.ralbetec.jalnoren.pc.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.account.R;
import com.ralbetec.jalnoren.pc.account.widget.AlreadyPurchaseLinearLayout;
import com.ralbetec.jalnoren.pc.account.widget.MyAccountThirdAccountView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Every view field is final and set only in the constructor, so once built an instance keeps
 * pointing at the one view tree it was bound from; binding another tree needs a new bind call.
 */
public final class FragmentMyaccountBinding implements ViewBinding {
    // Hot-fix hook; PatchProxy routes calls to a patch when one applies.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Top-level view of the layout, returned by getRoot; bind stores the very same object in
     * contentRoot.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AlreadyPurchaseLinearLayout alreadyPurchaseLl;

    @NonNull
    public final AutoLinearLayout contactQrcodeLl;

    /**
     * Bound from R.id.layAccountManager. Several fields here have names that differ from their
     * layout IDs, so search the layout by the ID used in bind, not by the field name.
     */
    @NonNull
    public final AutoLinearLayout accountManagerLl;

    /**
     * Bound from R.id.layout_contact.
     */
    @NonNull
    public final AutoRelativeLayout contactLayout;

    /**
     * Not looked up by ID: bind casts the root view itself, so this field and rootView always
     * refer to one object.
     */
    @NonNull
    public final AutoRelativeLayout contentRoot;

    @NonNull
    public final AutoLinearLayout linScr;

    @NonNull
    public final AutoRelativeLayout loginLay;

    @NonNull
    public final AutoTextView loginTipTv;

    @NonNull
    public final AutoTextView loginTv;

    @NonNull
    public final ImageView loginBabyHead;

    @NonNull
    public final ImageView memberCenterIcon;

    @NonNull
    public final AutoTextView memberCenterContentTv;

    @NonNull
    public final AutoRelativeLayout memberCenterLayout;

    @NonNull
    public final ImageView memberCenterNext;

    @NonNull
    public final AutoTextView memberCenterTv;

    @NonNull
    public final AutoTextView nameTv;

    @NonNull
    public final AutoTextView phoneTv;

    @NonNull
    public final AutoTextView privacyAgreement1Tv;

    @NonNull
    public final AutoTextView privacyAgreementTv;

    /**
     * Bound from R.id.rel_qr_code_the_clues, though it is typed as an ImageView.
     */
    @NonNull
    public final ImageView qrCodeClues;

    @NonNull
    public final AutoLinearLayout serviceIdLayout;

    @NonNull
    public final AutoTextView serviceIdTv;

    @NonNull
    public final MyAccountThirdAccountView thirdAccountBtn;

    @NonNull
    public final AutoRelativeLayout unLoginLay;

    @NonNull
    public final ImageView unLoginBabyHead;

    @NonNull
    public final AutoLinearLayout vipLay;

    @NonNull
    public final AutoLinearLayout vipStateUnOpenLay;

    @NonNull
    public final AutoLinearLayout vipStateUnVipOverdueLay;

    @NonNull
    public final AutoLinearLayout vipStateVipLay;

    /**
     * Bound from R.id.tvVipPeriodValidityTv.
     */
    @NonNull
    public final AutoTextView vipPeriodValidityTv;

    @NonNull
    public final AutoTextView userAgreement1Tv;

    @NonNull
    public final AutoTextView userAgreementTv;

    /**
     * Private, so the only way to get an instance is bind, which passes each argument only after
     * checking it is non-null. Many parameters share a type, so the compiler cannot catch a
     * swapped position; the call in bind must keep this exact order.
     */
    private FragmentMyaccountBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AlreadyPurchaseLinearLayout alreadyPurchaseLl,
            @NonNull AutoLinearLayout contactQrcodeLl, @NonNull AutoLinearLayout accountManagerLl,
            @NonNull AutoRelativeLayout contactLay, @NonNull AutoRelativeLayout contentRoot,
            @NonNull AutoLinearLayout linScr, @NonNull AutoRelativeLayout layLogin,
            @NonNull AutoTextView tvLoginTip, @NonNull AutoTextView tvLogin,
            @NonNull ImageView ivLoginBabyHead, @NonNull ImageView ivMemberCenterIcon,
            @NonNull AutoTextView tvMemberCenterContent,
            @NonNull AutoRelativeLayout layMemberCenter,
            @NonNull ImageView ivMemberCenterNext, @NonNull AutoTextView tvMemberCenter,
            @NonNull AutoTextView tvName, @NonNull AutoTextView tvPhone,
            @NonNull AutoTextView tvPrivacyAgreement1, @NonNull AutoTextView tvPrivacyAgreement,
            @NonNull ImageView relQrCodeTheClues, @NonNull AutoLinearLayout layServiceId,
            @NonNull AutoTextView tvServiceId, @NonNull MyAccountThirdAccountView thirdAccountBtn,
            @NonNull AutoRelativeLayout layUnLogin, @NonNull ImageView ivUnLoginBabyHead,
            @NonNull AutoLinearLayout layVip, @NonNull AutoLinearLayout layVipStateUnOpen,
            @NonNull AutoLinearLayout layVipStateUnVipOverdue,
            @NonNull AutoLinearLayout layVipStateVip, @NonNull AutoTextView tvVipPeriodValidity,
            @NonNull AutoTextView tvUserAgreement1, @NonNull AutoTextView tvUserAgreement) {
        this.rootView = rootView;
        this.alreadyPurchaseLl = alreadyPurchaseLl;
        this.contactQrcodeLl = contactQrcodeLl;
        this.accountManagerLl = accountManagerLl;
        // Parameter names follow the layout IDs while field names do not, e.g. contactLay lands in
        // contactLayout and layLogin in loginLay.
        this.contactLayout = contactLay;
        this.contentRoot = contentRoot;
        this.linScr = linScr;
        this.loginLay = layLogin;
        this.loginTipTv = tvLoginTip;
        this.loginTv = tvLogin;
        this.loginBabyHead = ivLoginBabyHead;
        this.memberCenterIcon = ivMemberCenterIcon;
        this.memberCenterContentTv = tvMemberCenterContent;
        this.memberCenterLayout = layMemberCenter;
        this.memberCenterNext = ivMemberCenterNext;
        this.memberCenterTv = tvMemberCenter;
        this.nameTv = tvName;
        this.phoneTv = tvPhone;
        this.privacyAgreement1Tv = tvPrivacyAgreement1;
        this.privacyAgreementTv = tvPrivacyAgreement;
        this.qrCodeClues = relQrCodeTheClues;
        this.serviceIdLayout = layServiceId;
        this.serviceIdTv = tvServiceId;
        this.thirdAccountBtn = thirdAccountBtn;
        this.unLoginLay = layUnLogin;
        this.unLoginBabyHead = ivUnLoginBabyHead;
        this.vipLay = layVip;
        this.vipStateUnOpenLay = layVipStateUnOpen;
        this.vipStateUnVipOverdueLay = layVipStateUnVipOverdue;
        this.vipStateVipLay = layVipStateVip;
        this.vipPeriodValidityTv = tvVipPeriodValidity;
        this.userAgreement1Tv = tvUserAgreement1;
        this.userAgreementTv = tvUserAgreement;
    }

    /**
     * Narrows the ViewBinding return type to AutoRelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for when no parent is known. It equals inflate(inflater, null, false), so
     * the result is never attached and the root's layout attributes have no parent to be resolved
     * against.
     */
    @NonNull
    public static FragmentMyaccountBinding inflate(@NonNull LayoutInflater inflater) {
        // The receiver is null and the static flag is true because this method is static; the
        // signature string and parameter class array tell the proxy which overload is being
        // intercepted.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
                "do(LayoutInflater)", new Class[]{LayoutInflater.class}, FragmentMyaccountBinding.class);
        if (result.isSupported) {
            return (FragmentMyaccountBinding) result.result;
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyaccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte holding 1 or 0 because the argument array carries only
        // objects.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "do(LayoutInflater,ViewGroup,boolean)",
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, FragmentMyaccountBinding.class);
        if (result.isSupported) {
            return (FragmentMyaccountBinding) result.result;
        }
        // attachToRoot is always false here so that inflate returns the layout root itself rather
        // than the parent, which is what bind needs; a given parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_myaccount, parent, false);
        // Attaching needs a non-null parent; calling with attachToParent true and parent null
        // throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be an AutoRelativeLayout whose subtree holds every ID below with
     * the matching view type. A missing ID raises NullPointerException. A wrong root type raises
     * ClassCastException at the contentRoot cast, and a wrong child type raises ClassCastException
     * at that child's assignment.
     */
    @NonNull
    public static FragmentMyaccountBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, "do(View)",
                new Class[]{View.class}, FragmentMyaccountBinding.class);
        if (result.isSupported) {
            return (FragmentMyaccountBinding) result.result;
        }
        // Holds the ID being looked up so that, after a break, the code below the block knows
        // which view was absent.
        int id;
        // Leaving this labeled block by break skips the constructor call and falls through to the
        // throw. Reaching the end of the lookups returns instead, so the throw runs only when a
        // view is missing.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so when several views
            // are absent only the first one here is reported; e.g. if both contactQrcodeLl and
            // tv_phone are missing, the error names contactQrcodeLl.
            id = R.id.alreadyPurchaseLl;
            AlreadyPurchaseLinearLayout alreadyPurchaseLl = rootView.findViewById(id);
            if (alreadyPurchaseLl == null) {
                break missingId;
            }

            id = R.id.contactQrcodeLl;
            AutoLinearLayout contactQrcodeLl = rootView.findViewById(id);
            if (contactQrcodeLl == null) {
                break missingId;
            }

            id = R.id.iv_login_baby_head;
            ImageView ivLoginBabyHead = rootView.findViewById(id);
            if (ivLoginBabyHead == null) {
                break missingId;
            }

            id = R.id.iv_member_center_icon;
            ImageView ivMemberCenterIcon = rootView.findViewById(id);
            if (ivMemberCenterIcon == null) {
                break missingId;
            }

            id = R.id.iv_member_center_next;
            ImageView ivMemberCenterNext = rootView.findViewById(id);
            if (ivMemberCenterNext == null) {
                break missingId;
            }

            id = R.id.iv_un_login_baby_head;
            ImageView ivUnLoginBabyHead = rootView.findViewById(id);
            if (ivUnLoginBabyHead == null) {
                break missingId;
            }

            id = R.id.layAccountManager;
            AutoLinearLayout accountManagerLl = rootView.findViewById(id);
            if (accountManagerLl == null) {
                break missingId;
            }

            id = R.id.layLogin;
            AutoRelativeLayout layLogin = rootView.findViewById(id);
            if (layLogin == null) {
                break missingId;
            }

            id = R.id.lay_member_center;
            AutoRelativeLayout layMemberCenter = rootView.findViewById(id);
            if (layMemberCenter == null) {
                break missingId;
            }

            id = R.id.lay_service_id;
            AutoLinearLayout layServiceId = rootView.findViewById(id);
            if (layServiceId == null) {
                break missingId;
            }

            id = R.id.layUnLogin;
            AutoRelativeLayout layUnLogin = rootView.findViewById(id);
            if (layUnLogin == null) {
                break missingId;
            }

            id = R.id.layVip;
            AutoLinearLayout layVip = rootView.findViewById(id);
            if (layVip == null) {
                break missingId;
            }

            id = R.id.layVipStateUnOpen;
            AutoLinearLayout layVipStateUnOpen = rootView.findViewById(id);
            if (layVipStateUnOpen == null) {
                break missingId;
            }

            id = R.id.layVipStateUnVipOverdue;
            AutoLinearLayout layVipStateUnVipOverdue = rootView.findViewById(id);
            if (layVipStateUnVipOverdue == null) {
                break missingId;
            }

            id = R.id.layVipStateVip;
            AutoLinearLayout layVipStateVip = rootView.findViewById(id);
            if (layVipStateVip == null) {
                break missingId;
            }

            id = R.id.layout_contact;
            AutoRelativeLayout contactLay = rootView.findViewById(id);
            if (contactLay == null) {
                break missingId;
            }

            // The root cast sits mid-sequence: a root of another type passes the earlier ID checks
            // and then fails here with ClassCastException, before lin_scr is looked up.
            AutoRelativeLayout contentRoot = (AutoRelativeLayout) rootView;

            id = R.id.lin_scr;
            AutoLinearLayout linScr = rootView.findViewById(id);
            if (linScr == null) {
                break missingId;
            }

            id = R.id.rel_qr_code_the_clues;
            ImageView relQrCodeTheClues = rootView.findViewById(id);
            if (relQrCodeTheClues == null) {
                break missingId;
            }

            id = R.id.thirdAccountBtn;
            MyAccountThirdAccountView thirdAccountBtn = rootView.findViewById(id);
            if (thirdAccountBtn == null) {
                break missingId;
            }

            id = R.id.tv_login;
            AutoTextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_loginTip;
            AutoTextView tvLoginTip = rootView.findViewById(id);
            if (tvLoginTip == null) {
                break missingId;
            }

            id = R.id.tv_member_center;
            AutoTextView tvMemberCenter = rootView.findViewById(id);
            if (tvMemberCenter == null) {
                break missingId;
            }

            id = R.id.tv_member_center_content;
            AutoTextView tvMemberCenterContent = rootView.findViewById(id);
            if (tvMemberCenterContent == null) {
                break missingId;
            }

            id = R.id.tvName;
            AutoTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            AutoTextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_privacy_agreement;
            AutoTextView tvPrivacyAgreement = rootView.findViewById(id);
            if (tvPrivacyAgreement == null) {
                break missingId;
            }

            id = R.id.tv_privacy_agreement1;
            AutoTextView tvPrivacyAgreement1 = rootView.findViewById(id);
            if (tvPrivacyAgreement1 == null) {
                break missingId;
            }

            id = R.id.tv_service_id;
            AutoTextView tvServiceId = rootView.findViewById(id);
            if (tvServiceId == null) {
                break missingId;
            }

            id = R.id.tv_user_agreement;
            AutoTextView tvUserAgreement = rootView.findViewById(id);
            if (tvUserAgreement == null) {
                break missingId;
            }

            id = R.id.tv_user_agreement1;
            AutoTextView tvUserAgreement1 = rootView.findViewById(id);
            if (tvUserAgreement1 == null) {
                break missingId;
            }

            id = R.id.tvVipPeriodValidityTv;
            AutoTextView tvVipPeriodValidity = rootView.findViewById(id);
            if (tvVipPeriodValidity == null) {
                break missingId;
            }

            // Arguments go in constructor order, not lookup order. tvPrivacyAgreement1 comes
            // before tvPrivacyAgreement, and tvUserAgreement1 before tvUserAgreement; swapping
            // either pair would still compile but bind the wrong text views.
            return new FragmentMyaccountBinding((AutoRelativeLayout) rootView, alreadyPurchaseLl,
                    contactQrcodeLl, accountManagerLl, contactLay, contentRoot, linScr, layLogin,
                    tvLoginTip, tvLogin, ivLoginBabyHead, ivMemberCenterIcon,
                    tvMemberCenterContent, layMemberCenter, ivMemberCenterNext, tvMemberCenter,
                    tvName, tvPhone, tvPrivacyAgreement1, tvPrivacyAgreement, relQrCodeTheClues,
                    layServiceId, tvServiceId, thirdAccountBtn, layUnLogin, ivUnLoginBabyHead,
                    layVip, layVipStateUnOpen, layVipStateUnVipOverdue, layVipStateVip,
                    tvVipPeriodValidity, tvUserAgreement1, tvUserAgreement);
        }
        // getResourceName turns the int ID into its full package:type/entry name, so the message
        // points straight at the layout entry; e.g. a missing tv_phone yields a name ending in
        // :id/tv_phone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
