/*
 * Builds and drives a payment-details form. The two-argument constructor inflates one layout,
 * finds its views, creates every input row once without attaching it, and sets up the bottom
 * expiry tip. updateSelectPayTypeView then picks either a card or a third-party pay way. For a
 * card, updateCardPayView attaches the reused rows to the input layout in the order of the card's
 * payNeedinfos. Callers read typed values back with setViewPageData and validate them with
 * checkViewPageData, whose errors can go to highLightErrorView; resetHighLight clears those marks
 * on each refresh. The row fields, mCurrentCard and mInputViews are state shared by all of these
 * methods.
 */
package com.ctrip.pay.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.PayErrorInfo;
import com.ctrip.pay.base.businessmodel.PayNeedinfoModel;
import com.ctrip.pay.base.helper.CtripInputMethodManager;
import com.ctrip.pay.base.util.PayInfoCheckUtil;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.widget.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the inflated layout as its single child view; every tip, bar and input row lives inside
 * that child.
 */
public class PayInfoContainer extends LinearLayout {
    private TextView mTopTipTv;
    private TextView mBottomTipTv;
    /**
     * Shows the chosen pay way's logo and label; taps on it go to the listener given to
     * setPaySelectInfoBarOnClickListener.
     */
    private PaySelectInfoBar mPaySelectInfoBar;
    private PayPhoneGetVerifyView mPhoneGetVerifyView;
    private LinearLayout mInputLayout;
    /**
     * Wrapper rows for the date and CVV inputs, each with its own helper image button. The
     * wrappers are what get added to mInputLayout, while mDateInput and mCvvInput inside them are
     * read for values.
     */
    private RelativeLayout mDateLayout;
    private RelativeLayout mCvvLayout;
    private CtripInfoBar mIDCardTypeBar;
    private CtripEditableInfoBar mCardNumInput;
    private CtripEditableInfoBar mCvvInput;
    private CtripEditableInfoBar mNameInput;
    private CtripEditableInfoBar mDateInput;
    private CtripEditableInfoBar mIDCardNumInput;
    private CtripEditableInfoBar mVerifyCodeInput;
    private TextView mSaveUsedCardBtn;
    private TextView mSaveUsedCardAgreementTv;
    private LinearLayout mSaveUsedCardContainer;
    private View mLayout;
    /**
     * Editable rows appended by updateCardPayView in the order they are added. The phone row joins
     * only when the card has no stored number, and the ID-type bar and verify-code row never join.
     */
    private List<View> mInputViews = new ArrayList<View>();

    /**
     * Inflates nothing, so every view field stays null and most other methods would throw.
     */
    public PayInfoContainer(Context context) {
        super(context);
    }

    public PayInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null root drops the layout params of the XML root, so addView gives the
        // child this LinearLayout's default params.
        mLayout = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutIDByName("ctrip_pay_info_layout"), null);
        addView(mLayout);
        // initViews must run before setUpdateDateTip, because the tip text is written into
        // mBottomTipTv, which initViews assigns.
        initViews(mLayout);
        setUpdateDateTip();
    }

    /**
     * Looks up each view by its resource name through ResourceUtil. If the save button is not
     * found, setting its click listener below throws.
     */
    private void initViews(View view) {

        mPaySelectInfoBar = (PaySelectInfoBar) view.findViewById(ResourceUtil
                .getIDByName("ctrip_pay_info_select_bar"));

        mTopTipTv = (TextView) view.findViewById(ResourceUtil
                .getIDByName("ctrip_pay_info_top_tip"));
        blueBankDivider = view.findViewById(ResourceUtil
                .getIDByName("ctrip_pay_info_bank_divider_blue"));
        mBottomTipTv = (TextView) view.findViewById(ResourceUtil
                .getIDByName("ctrip_pay_info_bottom_tip"));
        mInputLayout = (LinearLayout) view.findViewById(ResourceUtil
                .getIDByName("ctrip_pay_info_input_layout"));
        mSaveUsedCardBtn = (TextView)view.findViewById(ResourceUtil.getIDByName("ctrip_pay_save_used_card_btn"));
        mSaveUsedCardAgreementTv = (TextView)view.findViewById(ResourceUtil.getIDByName("ctrip_pay_save_used_card_agreement"));
        mSaveUsedCardContainer = (LinearLayout)view.findViewById(ResourceUtil.getIDByName("ctrip_pay_save_container"));
        TextView saveUsedCardHotZone1 = (TextView)view.findViewById(ResourceUtil.getIDByName("cardAgreementHotZone1"));
        TextView saveUsedCardHotZone2 = (TextView)view.findViewById(ResourceUtil.getIDByName("cardAgreementHotZone2"));
        // Tapping flips the button's selected state. That selected state is the only place the
        // save-card choice is kept in this class.
        mSaveUsedCardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userCardSaveStateChanged();
            }
        });
        // Runs after both hot zones are found, because it gives the first hot zone a width and a
        // click listener.
        initSaveAsUsedCardTextView(mSaveUsedCardAgreementTv,saveUsedCardHotZone1,saveUsedCardHotZone2);
        // Rows are only created here; updateCardPayView decides which of them get attached.
        inflateInputs(mInputLayout);
    }

    private ImageButton mDateHelperImg;
    private ImageButton mCvvHelperImg;

    /**
     * Joins four text pieces, gives the last piece the link style and the first three the grey
     * style, and then sizes hot zone 1. With piece lengths 6, 1, 3 and 9, the link style covers
     * [10, 19) and the grey style covers [0, 10). A null agreement view skips everything,
     * including the hot-zone setup.
     */
    private void initSaveAsUsedCardTextView(TextView tvCardAgreement,TextView hotZone1,TextView hotZone2){
        if(tvCardAgreement!=null){
            String saveCardText1 = "保存至常用卡";
            String saveCardText2 = "，";
            String saveCardText3 = "并同意";
            String saveCardText4 = "《常用卡支付协议》";

            int length1 = saveCardText1.length();
            int length2 = saveCardText2.length();
            int length3 = saveCardText3.length();
            int length4 = saveCardText4.length();

            // Stays 0 if the style lookup or the link span throws before the measurement, which
            // leaves hot zone 1 zero pixels wide.
            int hotZoneWidth1 = 0;
            SpannableStringBuilder spannable = new SpannableStringBuilder(
                    saveCardText1 + saveCardText2 + saveCardText3 + saveCardText4);
            try {

                TextAppearanceSpan hotzonestyle = new TextAppearanceSpan(getContext(),
                        ResourceUtil.getStyleIDByName("text_14_1491cf"));
                spannable.setSpan(hotzonestyle, length1+length2+length3, length1+length2+length3+length4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Measures only the first piece, at the link style's text size, so hot zone 1
                // spans just that leading part of the sentence.
                hotZoneWidth1 = UIUtil.getTextWidth(saveCardText1,hotzonestyle.getTextSize());


                spannable.setSpan(new TextAppearanceSpan(getContext(),
                        ResourceUtil.getStyleIDByName("text_14_666666")),0, length1+length2+length3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvCardAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                tvCardAgreement.setText(spannable);
                // A transparent highlight stops a touch on the text from painting a colored
                // background.
                tvCardAgreement.setHighlightColor(Color.TRANSPARENT);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called outside the try block, so the hot zones get their listeners even when styling
            // failed.
            initSaveAsUsedCardTextViewClickHotZone(hotZone1,hotZone2,hotZoneWidth1);
        }
    }

    /**
     * Hot zone 1 toggles the save button just as the button itself does. Setting a listener on hot
     * zone 2 makes it clickable, so taps there stop at it and do nothing.
     */
    private void initSaveAsUsedCardTextViewClickHotZone(TextView hotZone1,TextView hotZone2,int hotZone1Width){
        hotZone1.setWidth(hotZone1Width);
        hotZone1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userCardSaveStateChanged();
            }
        });
        hotZone2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Each row is inflated with a null root and left detached. mCvvInput and mDateInput are
     * children of their wrapper rows, and the date input is cast to its date-specific subclass.
     */
    private void inflateInputs(LinearLayout layout) {

        mCardNumInput = (CtripEditableInfoBar) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_cardnum"), null);
        mCvvLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_cvv"), null);
        mCvvHelperImg = (ImageButton) mCvvLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_info_cvv_img"));
        mCvvInput = (CtripEditableInfoBar) mCvvLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_info_cvv"));
        mDateLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_date"), null);
        mDateInput = (CtripEditableInfoBarForDate) mDateLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_info_date"));
        mDateHelperImg = (ImageButton)mDateLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_info_date_img"));
        mIDCardNumInput = (CtripEditableInfoBar) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_idcard_num"), null);
        mIDCardTypeBar = (CtripInfoBar) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_idcard_type"), null);
        mPhoneGetVerifyView = (PayPhoneGetVerifyView) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_phone"), null);
        mNameInput = (CtripEditableInfoBar) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_name"), null);
        mVerifyCodeInput = (CtripEditableInfoBar) LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_input_verify_code"), null);
        // Applies UIUtil's spacing to the card-number editor. This is why every read of these
        // fields strips spaces with replace(" ", "").
        UIUtil.fillBankNumSpace(mCardNumInput.getmEditText(), 23, false);
    }

    /**
     * A null or empty tip sets the view to GONE, so it takes no space. Before the views exist the
     * call does nothing.
     */
    public void setTopTip(String tip) {
        if (mTopTipTv != null) {
            if (!TextUtils.isEmpty(tip)) {
                mTopTipTv.setVisibility(View.VISIBLE);
                mTopTipTv.setText(tip);
            } else {
                mTopTipTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新支付方式 View
     *
     * @param payTypeInfoViewModel
     * @param cardViewModel
     */
    public void updateSelectPayTypeView(PayTypeInfoViewModel payTypeInfoViewModel, CardViewModel cardViewModel) {
        // A null model leaves the view as it is. Credit and debit cards share one path, and any
        // payType not listed falls to default and changes nothing.
        if (payTypeInfoViewModel != null) {
            switch (payTypeInfoViewModel.payType) {
                case ConstantValue.PaymentType.CREDIT_CARD_PAY:
                    updateCardPayView(cardViewModel);
                    break;
                case ConstantValue.PaymentType.DEBIT_CARD_PAY:
                    updateCardPayView(cardViewModel);
                    break;
                case ConstantValue.PaymentType.THIRD_ALI_PAY:
                    updateThirdAliPayView();
                    break;
                case ConstantValue.PaymentType.THIRD_ALI_DEBIT_PAY:
                    updateThirdAliDebitPayView(cardViewModel);
                    break;
                case ConstantValue.PaymentType.THIRD_WX_PAY:
                    updateThirdWXPayView();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Hides every card-only part, so only the top tip and the select bar with the WeChat icon and
     * label remain; updateCardPayView shows those parts again.
     */
    private void updateThirdWXPayView() {
        mInputLayout.setVisibility(GONE);
        blueBankDivider.setVisibility(GONE);
        mBottomTipTv.setVisibility(GONE);
        mSaveUsedCardContainer.setVisibility(GONE);

        String payContent = ResourceUtil.getString("ctrip_pay_type_wxpay");
        int drawableID = ResourceUtil.getDrawableIDByName("ctrip_pay_icon_wechat_80");
        mPaySelectInfoBar.setBankLogo(drawableID);
        mPaySelectInfoBar.setmPayValueText(payContent);
    }

    /**
     * Same hiding as the WeChat branch, but with the Alipay label and icon on the select bar.
     */
    private void updateThirdAliPayView() {
        mInputLayout.setVisibility(GONE);
        blueBankDivider.setVisibility(GONE);
        mBottomTipTv.setVisibility(GONE);
        mSaveUsedCardContainer.setVisibility(GONE);

        String payContent = ResourceUtil.getString("ctrip_pay_type_alipay");
        int drawableID = ResourceUtil.getDrawableIDByName("ctrip_pay_icon_alipay_80");
        mPaySelectInfoBar.setBankLogo(drawableID);
        mPaySelectInfoBar.setmPayValueText(payContent);

    }

    private void updateThirdAliDebitPayView(CardViewModel cardViewModel) {
        mInputLayout.setVisibility(GONE);
    }

    /**
     * Returns the single phone row instance that updateCardPayView reuses; it is non-null after
     * the two-argument constructor.
     */
    public PayPhoneGetVerifyView getPhoneView() {
        return mPhoneGetVerifyView;
    }


    /**
     * The last non-null model passed to updateCardPayView. Its cardNum and mobilePhone prefill
     * their rows, and its usedCardStatus is read in the date case.
     */
    private CardViewModel mCurrentCard;


    /**
     * Rebuilds the input rows from cardViewModel.payNeedinfos, in list order. The row views are
     * created once and reused, so removeAllViews must run before any addView: adding a view that
     * already has a parent throws IllegalStateException. For the same reason each info_id may
     * appear at most once in the list. A null payNeedinfos throws in the loop. A null
     * cardViewModel leaves the view unchanged.
     */
    // 刷新银行卡信息
    private void updateCardPayView(CardViewModel cardViewModel) {
        if (cardViewModel != null) {

            // Clears error marks left by an earlier check so they do not carry over to the new
            // card.
            resetHighLight();
            mCurrentCard = cardViewModel;
            mInputLayout.setVisibility(VISIBLE);
            // A third-party pay way hid these; a card shows them again.
            blueBankDivider.setVisibility(VISIBLE);
            mBottomTipTv.setVisibility(VISIBLE);
            mSaveUsedCardContainer.setVisibility(VISIBLE);
            mInputLayout.removeAllViews();

            // Counts every row added, including the ID-type bar and the verify-code row, which are
            // not in mInputViews.
            int inputCount = 0;
            for (PayNeedinfoModel payNeedinfoModel : cardViewModel.payNeedinfos) {
                String label = payNeedinfoModel.info_name;
                String hint = payNeedinfoModel.notify_info;
                // In each case only bit 0 of status decides whether the row is shown. Status 5
                // gives 5 & 1 = 1 and shows it; status 4 gives 0 and skips it, whatever the other
                // bits hold.
                switch (payNeedinfoModel.info_id) {
                    //卡号
                    case ConstantValue.PayNeedInfoID.CARD_NUM:
                        //1表示可编辑
                        if ((payNeedinfoModel.status & 1) == 1) {
                            mInputLayout.addView(mCardNumInput);
                            mCardNumInput.setTitleText(label);
                            mCardNumInput.setEditorHint(hint);
                            // Prefills the editor with the card number stored on the current
                            // model.
                            mCardNumInput.setEditorText(mCurrentCard.cardNum);
                            mInputViews.add(mCardNumInput);
                            inputCount++;
                        }
                        break;
                    //持卡人姓名
                    case ConstantValue.PayNeedInfoID.HOLDER_NAME:
                        if ((payNeedinfoModel.status & 1) == 1) {
                            mInputLayout.addView(mNameInput);
                            mNameInput.setTitleText(label);
                            mNameInput.setEditorHint(hint);
                            mInputViews.add(mNameInput);
                            inputCount++;
                        }
                        break;
                    //证件类型
                    case ConstantValue.PayNeedInfoID.ID_CARD_TYPE:
                        if ((payNeedinfoModel.status & 1) == 1) {
                            mInputLayout.addView(mIDCardTypeBar);
                            mIDCardTypeBar.setLabelText(label);
                            inputCount++;
                        }
                        break;
                    //证件号
                    case ConstantValue.PayNeedInfoID.ID_CARD_NUM:
                        if ((payNeedinfoModel.status & 1) == 1) {
                            mInputLayout.addView(mIDCardNumInput);
                            mIDCardNumInput.setTitleText(label);

                            mIDCardNumInput.setEditorHint(hint);
                            mInputViews.add(mIDCardNumInput);
                            inputCount++;
                        }
                        break;
                    //手机号输入页面
                    case ConstantValue.PayNeedInfoID.MOBILE_PHONE:
                        if ((payNeedinfoModel.status & 1) == 1) {
                            mInputLayout.addView(mPhoneGetVerifyView);
                            mPhoneGetVerifyView.setLabelText(label);
                            //单独处理手机号
                            if (!TextUtils.isEmpty(mCurrentCard.mobilePhone)) {
                                // With a stored number, the phone row is read-only and clickable,
                                // shows an arrow, uses the clickable background, and stays out of
                                // mInputViews. With no stored number, it becomes editable, its
                                // text is cleared, and it joins the list.
                                mPhoneGetVerifyView.setEditable(false);
                                mPhoneGetVerifyView.setClickable(true);
                                mPhoneGetVerifyView.setHasArrow(true);
                                UIUtil.setBackgroundResourceWithPadding(mPhoneGetVerifyView,
                                        getContext().getResources().getDrawable(ResourceUtil.getDrawableIDByName(
                                                "ctrip_pay_highligt_infobar_bg_bottom_click")));
                                mPhoneGetVerifyView.setPhoneNo(mCurrentCard.mobilePhone);
                            } else {
                                mPhoneGetVerifyView.setEditable(true);
                                mPhoneGetVerifyView.setClickable(false);
                                mPhoneGetVerifyView.setHasArrow(false);
                                UIUtil.setBackgroundResourceWithPadding(mPhoneGetVerifyView,
                                        getContext().getResources().getDrawable(ResourceUtil.getDrawableIDByName(
                                                "ctrip_pay_highligt_infobar_bg_bottom")));
                                mPhoneGetVerifyView.setPhoneNo("");
                                mInputViews.add(mPhoneGetVerifyView);
                            }
                            inputCount++;
                        }
                        break;
                    //短信验证码
                    case ConstantValue.PayNeedInfoID.MOBILE_VERIFY_CODE:
                        if ((payNeedinfoModel.status & 1) == 1) {
                            // Showing the verify-code row also turns on the phone row's progress
                            // area and divider, and a non-editable code hides them. This works
                            // because the phone row exists even when it is not attached.
                            mInputLayout.addView(mVerifyCodeInput);
                            mVerifyCodeInput.setTitleText(label);
                            mVerifyCodeInput.setEditorHint(hint);
                            mPhoneGetVerifyView.setProgressLayoutVisibility(View.VISIBLE);
                            mPhoneGetVerifyView.setDividerVisibility(View.VISIBLE);
                            inputCount++;
                        } else {
                            mPhoneGetVerifyView.setProgressLayoutVisibility(View.GONE);
                            mPhoneGetVerifyView.setDividerVisibility(View.GONE);
                        }
                        break;
                    //有效期
                    case ConstantValue.PayNeedInfoID.EXPIRE_DATE:
                        //1表示可编辑
                        if ((payNeedinfoModel.status & 1) == 1) {
                            // Adds the date wrapper rather than the inner input, while the title
                            // and hint go on the inner input.
                            mInputLayout.addView(mDateLayout);
                            mDateInput.setTitleText(label);
                            mDateInput.setEditorHint(hint);
                            inputCount++;
                        } else if (mCurrentCard.usedCardStatus == 8
                                && ((payNeedinfoModel.status & 4) == 4)) {
                        }
                        break;

                    case ConstantValue.PayNeedInfoID.CVV:
                        if ((payNeedinfoModel.status & 1) == 1) {
                            // Like the date row, the wrapper is attached and the inner CVV input
                            // gets the label and hint.
                            mInputLayout.addView(mCvvLayout);
                            mCvvInput.setTitleText(label);
                            mCvvInput.setEditorHint(hint);
                            inputCount++;
                        }
                        break;
                    default:
                        break;
                }
            }
            //输入项多于3个时以展开动画显示
            if (inputCount > 3) {
                // With card number, name, ID number and CVV shown, inputCount is 4 and the layout
                // grows from zero height; with three rows it appears at once.
                showInputWithAnimation();
            }
        }
    }

    /**
     * Divider shown only for card pay; the WeChat and Alipay branches hide it.
     */
    private View blueBankDivider;

    /**
     * Builds the bottom tip as grey text, a link and a one-character placeholder drawn as an
     * arrow. With lengths 14, 6 and 1, grey covers [0, 14), the link style covers [14, 20), the
     * clickable span covers [14, 21) and the arrow covers [20, 21).
     */
    private void setUpdateDateTip() {
        String tipText = "该卡即将过期，如已换卡，请 ";
        String linkText = "重新填写信息";
        // This character is never seen, because the ImageSpan set over it draws the arrow in its
        // place.
        String arrowPlaceholder = "a";
        SpannableString spannableString = new SpannableString(tipText + linkText + arrowPlaceholder);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces ClickableSpan's default link look with the resource color and no
                // underline.
                if (ds != null) {
                    ds.setColor(getContext().getResources().getColor(
                            ResourceUtil.getColorIDByName("ctrip_pay_agreement"))); // 字体颜色
                    ds.setUnderlineText(false); // 是否有下划线
                }
            }

            @Override
            public void onClick(View widget) {
                clickMiddleTipToReProcessInput();
            }
        };

        Drawable drawable = getResources().getDrawable(
                ResourceUtil.getDrawableIDByName("ctrip_pay_ico_arrow"));
        // 要让图片显示在文字的底部需要设置图片的高和宽
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 创建ImageSpan
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        spannableString.setSpan(
                new TextAppearanceSpan(getContext(), ResourceUtil.getStyleIDByName("text_14_666666")),
                0, tipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new TextAppearanceSpan(getContext(), ResourceUtil.getStyleIDByName("text_14_1491cf")),
                tipText.length(), tipText.length() + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable range runs past the link to include the arrow, so a tap on either one
        // starts the re-entry animation.
        spannableString.setSpan(clickableSpan, tipText.length(), tipText.length() + linkText.length()
                + arrowPlaceholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(imgSpan, tipText.length() + linkText.length(),
                tipText.length() + linkText.length() + arrowPlaceholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mBottomTipTv != null) {
            mBottomTipTv.setText(spannableString);
            // Without LinkMovementMethod, touches on the TextView would not reach the
            // ClickableSpan's onClick.
            mBottomTipTv.setMovementMethod(LinkMovementMethod.getInstance());
            mBottomTipTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Fades the bottom tip from opaque to clear over 300 ms after a 100 ms delay, then sets it to
     * GONE so it does not reappear at full opacity and grows the date row. The fade ends at 400
     * ms, and the row then waits 350 ms and grows for 700 ms, reaching full height about 1450 ms
     * after the tap.
     */
    private void clickMiddleTipToReProcessInput() {
        //hide bottom tip with alpha animation.
        AlphaAnimation alpAni = new AlphaAnimation(1, 0);
        alpAni.setStartOffset(100);
        alpAni.setDuration(300);
        alpAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomTipTv.setVisibility(GONE);
                // Passes the wrapper, so the helper button grows together with the date input.
                showViewWithAnimation(mDateLayout);
            }
        });

        mBottomTipTv.startAnimation(alpAni);
    }

    /**
     * Grows a row from 1 px to a fixed 44dp over 700 ms, after a 350 ms delay. A row that
     * updateCardPayView already added (an editable date row) is grown in place, not added again.
     */
    protected void showViewWithAnimation(final View view) {
        if (view != null) {
            final int targtetHeight = DeviceUtil.getPixelFromDip(44);

            // Replacing the params with 1 px height makes the row start collapsed. It also
            // guarantees the LinearLayout.LayoutParams cast inside applyTransformation holds.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    1);
            view.setLayoutParams(params);

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // The cast to int truncates: at interpolatedTime 0.5 a 132 px target gives 66
                    // px. The last frame sets the exact target so rounding cannot leave it short.
                    params.height = interpolatedTime == 1 ? targtetHeight : (int) (targtetHeight
                            * interpolatedTime);
                    view.setLayoutParams(params);
                }

                @Override
                public boolean willChangeBounds() {
                    // Returning true tells the framework that this animation changes the view's
                    // layout size.
                    return true;
                }
            };

            animation.setDuration(700);
            animation.setStartOffset(350);
            if (view.getParent() == null) {
                mInputLayout.addView(view);
            }
            view.startAnimation(animation);


        }
    }


    /**
     * 将输入框中的数据写入 cardViewModel
     *
     * @param cardViewModel
     * @return
     */
    public boolean setViewPageData(CardViewModel cardViewModel) {
        // Reads every row whether or not it is shown, so a hidden row contributes its current
        // text. All spaces are stripped, idCardType is set to an empty string, the result is
        // always true, and a null model throws.
        cardViewModel.cardNum = mCardNumInput.getEditorText().replace(" ", "");
        cardViewModel.mobilePhone = mPhoneGetVerifyView.getPhoneNo();
        cardViewModel.cvv = mCvvInput.getEditorText().replace(" ", "");
        cardViewModel.expireDate = mDateInput.getEditorText().replace(" ", "");
        cardViewModel.mobileVerifyCode = mVerifyCodeInput.getEditorText().replace(" ", "");
        cardViewModel.idCardType = "";
        cardViewModel.idCardNum = mIDCardNumInput.getEditorText().replace(" ", "");
        cardViewModel.holderName = mNameInput.getEditorText().replace(" ", "");
        return true;
    }


    /**
     * 检查银行卡输入项的格式,每项错误对应一个errInfo,用list返回
     *
     * @param cardViewModel
     * @return errorInfo
     */
    public List<PayErrorInfo> checkViewPageData(CardViewModel cardViewModel) {
        // Unlike updateCardPayView, this check does not read status: each listed info_id gets its
        // check, in list order. An empty result means every check passed, and a null payNeedinfos
        // throws.
        List<PayErrorInfo> payErrorInfoList = new ArrayList<>();
        PayErrorInfo payErrorInfo = null;
        for (PayNeedinfoModel payNeedinfoModel : cardViewModel.payNeedinfos) {
            // Reset on every pass so an info_id with no case does not add the previous entry's
            // error again.
            payErrorInfo = null;
            switch (payNeedinfoModel.info_id) {
                case ConstantValue.PayNeedInfoID.CARD_NUM:
                    payErrorInfo = PayInfoCheckUtil.checkCardNOComplete(mCardNumInput.getEditorText().replace(" ", ""),
                            cardViewModel);
                    break;
                case ConstantValue.PayNeedInfoID.CVV:
                    payErrorInfo = PayInfoCheckUtil.checkCvvNo(mCvvInput.getEditorText().replace(" ", ""), cardViewModel);
                    break;
                case ConstantValue.PayNeedInfoID.HOLDER_NAME:
                    payErrorInfo = PayInfoCheckUtil.checkHolderName(mNameInput.getEditorText().replace(" ", ""),
                            cardViewModel);
                    break;
                case ConstantValue.PayNeedInfoID.MOBILE_PHONE:
                    payErrorInfo = PayInfoCheckUtil.checkPhoneNO(mPhoneGetVerifyView.getPhoneNo().replace(" ", ""));
                    break;
                case ConstantValue.PayNeedInfoID.EXPIRE_DATE:
                    payErrorInfo = PayInfoCheckUtil.checkExpireDate(mDateInput.getEditorText().replace(" ", ""),
                            cardViewModel);
                    break;
                case ConstantValue.PayNeedInfoID.ID_CARD_TYPE:
                    //当前没有证件类型的选择框,默认使用身份证
                    payErrorInfo = PayInfoCheckUtil.checkIDCardType(1);
                    break;
                case ConstantValue.PayNeedInfoID.ID_CARD_NUM:
                    // Uses the same fixed type 1 as the ID-type check, so the number is validated
                    // as that type.
                    payErrorInfo = PayInfoCheckUtil.checkIdCardNo(1,
                            mIDCardNumInput.getEditorText().replace(" ", ""));
                    break;
                case ConstantValue.PayNeedInfoID.MOBILE_VERIFY_CODE:
                    payErrorInfo = PayInfoCheckUtil.checkVerifyCode(mVerifyCodeInput
                            .getEditorText().replace(" ", ""));
                    break;
                default:
                    break;
            }
            // A null result or an empty errorInfo both count as a pass.
            if (payErrorInfo != null && !TextUtils.isEmpty(payErrorInfo.errorInfo)) {
                payErrorInfoList.add(payErrorInfo);
            }
        }

        return payErrorInfoList;
    }

    /**
     * 保存为常用卡的点击事件
     */
    private void userCardSaveStateChanged() {
        // Shared by the save button and hot zone 1, so both flip the same state.
        mSaveUsedCardBtn.setSelected(!mSaveUsedCardBtn.isSelected());
    }


    public void setPaySelectInfoBarOnClickListener(View.OnClickListener onClickListener) {
        if (mPaySelectInfoBar != null) {
            mPaySelectInfoBar.setOnClickListener(onClickListener);
        }
    }


    /**
     * Marks the row selected to show the error look and clears its text, so the user must retype
     * it. Focus then moves in or out of the editor. A view that is neither row type is only marked
     * selected.
     */
    private void setEditTextSelectWithError(View editor, boolean shouldBeRequestFocus) {
        if (editor != null) {
            EditText editText = null;
            if (editor instanceof CtripEditableInfoBar) {
                editText = ((CtripEditableInfoBar) editor).getmEditText();
            } else if (editor instanceof PayPhoneGetVerifyView) {
                editText = ((PayPhoneGetVerifyView) editor).getEditText();
            }
            editor.setSelected(true);
            if (editText != null) {
                //清空原来的文本
                editText.setText("");
                if (shouldBeRequestFocus) {
                    editText.requestFocus();
                } else {
                    editText.clearFocus();
                }

            }
        }
    }

    /**
     * Maps the error's payNeedInfoID to its row. Date and CVV errors mark the inner inputs, not
     * their wrappers, and the ID-type bar has no editor, so it is only selected. A null
     * payErrorInfo throws.
     */
    public void highLightErrorView(PayErrorInfo payErrorInfo, boolean shouldRequestFocus) {
        switch (payErrorInfo.payNeedInfoID) {
            case ConstantValue.PayNeedInfoID.CARD_NUM:
                setEditTextSelectWithError(mCardNumInput, shouldRequestFocus);
                break;
            case ConstantValue.PayNeedInfoID.MOBILE_VERIFY_CODE:
                setEditTextSelectWithError(mVerifyCodeInput, shouldRequestFocus);
                break;
            case ConstantValue.PayNeedInfoID.MOBILE_PHONE:
                setEditTextSelectWithError(mPhoneGetVerifyView, shouldRequestFocus);
                break;
            case ConstantValue.PayNeedInfoID.HOLDER_NAME:
                setEditTextSelectWithError(mNameInput, shouldRequestFocus);
                break;
            case ConstantValue.PayNeedInfoID.EXPIRE_DATE:
                setEditTextSelectWithError(mDateInput, shouldRequestFocus);
                break;
            case ConstantValue.PayNeedInfoID.CVV:
                setEditTextSelectWithError(mCvvInput, shouldRequestFocus);
                break;
            case ConstantValue.PayNeedInfoID.ID_CARD_TYPE:
                mIDCardTypeBar.setSelected(true);
                break;
            case ConstantValue.PayNeedInfoID.ID_CARD_NUM:
                setEditTextSelectWithError(mIDCardNumInput, shouldRequestFocus);
                break;
            default:
                break;

        }
    }

    /**
     * Clears the selected state on all eight rows, attached or not, which undoes
     * highLightErrorView.
     */
    public void resetHighLight() {
        mCardNumInput.setSelected(false);
        mNameInput.setSelected(false);
        mIDCardNumInput.setSelected(false);
        mPhoneGetVerifyView.setSelected(false);
        mVerifyCodeInput.setSelected(false);
        mCvvInput.setSelected(false);
        mDateInput.setSelected(false);
        mIDCardTypeBar.setSelected(false);
    }


    /**
     * Measures the full height, collapses the layout to 0, then grows it back. The last frame
     * switches to WRAP_CONTENT so the layout follows later changes in row size instead of keeping
     * a fixed height.
     */
    private void showInputWithAnimation() {
        mInputLayout.setVisibility(VISIBLE);
        mInputLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = mInputLayout.getMeasuredHeight();

        mInputLayout.getLayoutParams().height = 0;

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mInputLayout.getLayoutParams().height = interpolatedTime == 1 ?
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                mInputLayout.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp per 3ms
        animation.setDuration((int) (targtetHeight * 3 /
                mInputLayout.getContext().getResources().getDisplayMetrics().density));
        // Growth starts 600 ms after the call.
        animation.setStartOffset(600);
        mInputLayout.startAnimation(animation);
    }


    /**
     * Chains the rows so that an IME next action moves focus to the following row. A row that uses
     * the custom keyboard also jumps when input finishes and shows the soft input on the next row.
     * A null or empty list does nothing. Rows with no editor break the chain: for [A, X, B], where
     * X has none, A and B are not linked.
     */
    private void setInputNext(List<View> editableInpuViews) {
        if (editableInpuViews != null && editableInpuViews.size() > 0) {
            int length = editableInpuViews.size();
            for (int i = 0; i < length - 1; i++) {
                final EditText currentEt = getEditTextFromCtripEditView(editableInpuViews.get(i));
                final EditText nextEt = getEditTextFromCtripEditView(editableInpuViews.get(i + 1));
                if (currentEt != null && nextEt != null) {

                    if (currentEt != null && currentEt instanceof CtripKeyboardEditText
                            && ((CtripKeyboardEditText) currentEt).isUseCtripKeyBoard()) {
                        ((CtripKeyboardEditText) currentEt).setOnInputFinishListener(
                                new CtripKeyboardEditText.OnInputFinishListener() {
                                    @Override
                                    public void onInputFinish() {
                                        currentEt.clearFocus();
                                        nextEt.requestFocus();
                                        CtripInputMethodManager.showSoftInput(nextEt);
                                    }
                                });

                    }
                    currentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                currentEt.clearFocus();
                                nextEt.requestFocus();
                                // When the next row uses the custom keyboard, the system soft
                                // input is hidden first so the two keyboards do not overlap.
                                if (nextEt instanceof CtripKeyboardEditText
                                        && ((CtripKeyboardEditText) nextEt).isUseCtripKeyBoard()) {
                                    CtripInputMethodManager.hideSoftInput(currentEt);
                                    ((CtripKeyboardEditText) nextEt).showCtripKeyboard();
                                }
                            }
                            // Returns true for every action id, not only NEXT, so the editor's
                            // default action handling never runs.
                            return true;
                        }
                    });
                }

            }
            final EditText lastEt = getEditTextFromCtripEditView(editableInpuViews.get(length - 1));
            if (lastEt != null) {
                lastEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // On the last row, the done action only hides the soft input; focus stays
                        // where it is.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            CtripInputMethodManager.hideSoftInput(lastEt);
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Returns the inner EditText of the two editable row types, and null for anything else,
     * including the ID-type bar and the date and CVV wrappers.
     */
    private EditText getEditTextFromCtripEditView(View ctripEditView) {
        EditText resultEt = null;
        if (ctripEditView != null) {
            if (ctripEditView instanceof CtripEditableInfoBar) {
                resultEt = ((CtripEditableInfoBar) ctripEditView).getmEditText();
            } else if (ctripEditView instanceof PayPhoneGetVerifyView) {
                resultEt = ((PayPhoneGetVerifyView) ctripEditView).getEditText();
            }
        }
        return resultEt;
    }


    /**
     * 当前焦点是否在最后一个输入项中
     *
     * @return
     */
    public boolean isLastInput(Activity parentActivity) {
        // True only when the activity's focused view sits inside the last child of mInputLayout.
        // That child can be a wrapper, so descent is checked through UIUtil. A null activity, no
        // focus or no rows gives false.
        if (parentActivity != null && parentActivity.getCurrentFocus() != null
                && mInputLayout.getChildCount() > 0) {
            View currentFocus = parentActivity.getCurrentFocus();
            View lastView = mInputLayout.getChildAt(mInputLayout.getChildCount() - 1);

            return UIUtil.isChildOfOtherView(currentFocus, lastView);
        } else
            return false;
    }

    private static final int LABEL_WIDTH = DeviceUtil.getPixelFromDip(88);
}
