/*
 * Converts server payment-way, brand and channel models into view models for the pay screen, and
 * back into a submit model. Each level carries a status bit mask, and the low bit (1) must be set
 * at the payment way, brand and channel before anything is produced; bits 4 and 8 add flags or
 * gate pay types. The card and third-party converters append into caller-supplied lists.
 * convertSelectItemInfo then resolves a server preselection against lists already held in
 * PayCacheBean, and buildPayWayBaseInfo supplies the shared brand-plus-channel fields.
 */
package com.ctrip.pay.base.util;

import android.text.TextUtils;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.businessmodel.BrandInfoModel;
import com.ctrip.pay.base.businessmodel.CardInfoModel;
import com.ctrip.pay.base.businessmodel.ChannelInfoModel;
import com.ctrip.pay.base.businessmodel.PaymentwayInfoModel;
import com.ctrip.pay.base.businessmodel.PsbPaymentwayInfoModel;
import com.ctrip.pay.base.businessmodel.SelectItemInfoModel;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.helper.SortByDataSort;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.base.viewmodel.PayWayInfoViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 业务模型转换工具类
 */
public class ModelConvertUtil {

    /**
     * Appends one view model for each channel whose low status bit is set, under each brand whose
     * low bit is set. A disabled or null payment way, or one without brands, appends nothing.
     * thirdPayList must be non-null.
     */
    public static void convertThirdPayInfoModels(PaymentwayInfoModel paywayInfoModel,List<PayWayInfoViewModel> thirdPayList){
        if(paywayInfoModel == null || ((paywayInfoModel.status & 1) != 1)){
            return;
        }
        List<BrandInfoModel> brandInfoList = paywayInfoModel.brand_infos;
        if(brandInfoList == null || brandInfoList.size() <= 0){
            return;
        }
        for(BrandInfoModel brandInfo :brandInfoList){
            if((brandInfo.status & 1) != 1 ){
                continue;
            }
            if(brandInfo.channel_infos == null || brandInfo.channel_infos.size() <= 0){
                continue;
            }
            for(ChannelInfoModel channelInfo : brandInfo.channel_infos){
                if((channelInfo.status & 1) != 1){
                    continue;
                }
                PayWayInfoViewModel thirdPay = buildPayWayBaseInfo(brandInfo,channelInfo);
                // buildPayWayBaseInfo leaves payWayID unset, so it is copied here from the parent
                // payment way.
                thirdPay.payWayID = paywayInfoModel.payway_id;
                thirdPayList.add(thirdPay);
            }
        }
    }

    /**
     * Expands one saved card into a view model for each enabled channel of its enabled brands,
     * copying the card's number, phone, type, id, raw status and sort onto each.
     */
    public static void convertUsedCardModels(CardInfoModel cardInfo,List<CardViewModel> usedCardList){
        if(cardInfo == null || ((cardInfo.status & 1) != 1)){
            return;
        }
        List<BrandInfoModel> brandInfoList = cardInfo.brand_infos;
        if(brandInfoList == null || brandInfoList.size() <= 0){
            return;
        }
        for(BrandInfoModel brandInfo :brandInfoList){
            if((brandInfo.status & 1) != 1 ){
                continue;
            }
            if(brandInfo.channel_infos == null || brandInfo.channel_infos.size() <= 0){
                continue;
            }
            for(ChannelInfoModel channelInfo : brandInfo.channel_infos){
                if((channelInfo.status & 1) != 1){
                    continue;
                }
                CardViewModel usedCardInfo = new CardViewModel();
                usedCardInfo.baseInfo = buildPayWayBaseInfo(brandInfo,channelInfo);
                // Channel status bit 4 marks DCC support; e.g. status 5 (1|4) is both enabled and
                // DCC, while status 1 is enabled only.
                if((channelInfo.status & 4) == 4 ){
                    usedCardInfo.supportDCC = true;
                }
                // The list is rebuilt from clones of each item, so the sort below reorders a new
                // list rather than the channel's own; a null source gives an empty list.
                usedCardInfo.payNeedinfos = CommonUtil.cloneList(channelInfo.pay_needinfos);
                usedCardInfo.cardNum=cardInfo.card_num;
                usedCardInfo.mobilePhone=cardInfo.mobilephone;
                usedCardInfo.cardType = cardInfo.type;
                usedCardInfo.usedCardID = cardInfo.card_id;
                usedCardInfo.usedCardStatus = cardInfo.status;
                usedCardInfo.sort = cardInfo.sort;
                Collections.sort(usedCardInfo.payNeedinfos, new SortByDataSort());
                usedCardList.add(usedCardInfo);
            }
        }
    }

    /**
     * Resolves the server's preselected item into payCacheBean.selectPayTypeModel, and for card
     * ways also selectCardViewModel, by searching lists already in the cache, so the card lists
     * and supportThirdPays must be filled first. When nothing matches, both fields keep their
     * previous values.
     */
    public static void convertSelectItemInfo(PayCacheBean  payCacheBean, SelectItemInfoModel selItemInfo){
        if(ConstantValue.PayWayID.CREDIT_CARD.equals(selItemInfo.payway_id))
        {
            // A non-empty card_id means a saved card, matched on usedCardID, which every listed
            // card must have non-null. Otherwise the generic credit card list is matched on both
            // brand and channel id. The first match wins, and its clone is stored.
            if(!TextUtils.isEmpty(selItemInfo.card_id)){
                for(CardViewModel usedCardModel : payCacheBean.usedCardList){
                    if(usedCardModel.usedCardID.equals(selItemInfo.card_id)){
                        payCacheBean.selectPayTypeModel = new PayTypeInfoViewModel();
                        payCacheBean.selectPayTypeModel.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;
                        payCacheBean.selectCardViewModel = usedCardModel.clone();
                        break;
                    }
                }
            }
            else{
                for(CardViewModel creditCardModel : payCacheBean.creditCardList){
                    if(creditCardModel.baseInfo.brandID.equals(selItemInfo.brand_id) &&
                            creditCardModel.baseInfo.channelID.equals(selItemInfo.channel_id)){
                        payCacheBean.selectPayTypeModel = new PayTypeInfoViewModel();
                        payCacheBean.selectPayTypeModel.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;
                        payCacheBean.selectCardViewModel = creditCardModel.clone();
                        break;
                    }
                }
            }
        }
        else if(ConstantValue.PayWayID.DEBIT_CARD.equals(selItemInfo.payway_id)){
            // Same lookup as the credit branch, run against the debit card list and setting the
            // debit pay type.
            if(!TextUtils.isEmpty(selItemInfo.card_id)) {
                for(CardViewModel usedCardModel : payCacheBean.usedCardList){
                    if(usedCardModel.usedCardID.equals(selItemInfo.card_id)){
                        payCacheBean.selectPayTypeModel = new PayTypeInfoViewModel();
                        payCacheBean.selectPayTypeModel.payType = ConstantValue.PaymentType.DEBIT_CARD_PAY;
                        payCacheBean.selectCardViewModel = usedCardModel.clone();
                        break;
                    }
                }
            } else {
                for(CardViewModel debitCardModel : payCacheBean.debitCardList){
                    if(debitCardModel.baseInfo.brandID.equals(selItemInfo.brand_id) &&
                            debitCardModel.baseInfo.channelID.equals(selItemInfo.channel_id)){
                        payCacheBean.selectPayTypeModel = new PayTypeInfoViewModel();
                        payCacheBean.selectPayTypeModel.payType = ConstantValue.PaymentType.DEBIT_CARD_PAY;
                        payCacheBean.selectCardViewModel = debitCardModel.clone();
                        break;
                    }
                }
            }
        }
        else if(ConstantValue.PayWayID.THIRD_PAY.equals(selItemInfo.payway_id)){
            // Third-party items match on brand and channel id. Only an Alipay or WeChat brand type
            // sets a pay type and stops the loop; other matches are passed over. No card model is
            // selected here.
            for(PayWayInfoViewModel thirdPayViewModel : payCacheBean.supportThirdPays){
                if(selItemInfo.brand_id.equals(thirdPayViewModel.brandID) &&
                        selItemInfo.channel_id.equals(thirdPayViewModel.channelID)){
                    if(thirdPayViewModel.brandType == ConstantValue.BrandType.ALI_PAY){
                        payCacheBean.selectPayTypeModel = new PayTypeInfoViewModel();
                        payCacheBean.selectPayTypeModel.payType = ConstantValue.PaymentType.THIRD_ALI_PAY;
                        break;
                    }
                    else if(thirdPayViewModel.brandType == ConstantValue.BrandType.WX_PAY){
                        payCacheBean.selectPayTypeModel = new PayTypeInfoViewModel();
                        payCacheBean.selectPayTypeModel.payType = ConstantValue.PaymentType.THIRD_WX_PAY;
                        break;
                    }
                }
            }

        }
    }
    /**
     * A null input yields an empty submit model rather than null.
     */
    public static PsbPaymentwayInfoModel convertSubmitPayWayInfo(PayWayInfoViewModel payWayViewModel){
        PsbPaymentwayInfoModel payWayModel = new PsbPaymentwayInfoModel();
        if(payWayViewModel != null) {
            payWayModel.payway_id = payWayViewModel.payWayID;
            payWayModel.brand_id = payWayViewModel.brandID;
            payWayModel.channel_id = payWayViewModel.channelID;
            payWayModel.channel_type = payWayViewModel.channelType;
            payWayModel.sub_pay_type = payWayViewModel.subPayType;
            payWayModel.brand_type = payWayViewModel.brandType;
            payWayModel.bitmap = payWayViewModel.bitmap;
        }
        return payWayModel;
    }

    /**
     * paywayInfoModel must be non-null, since its status is read without a check. Adds one entry
     * per brand, each as built by buildCardViewModelByBrand.
     */
    public static void convertCardList(PaymentwayInfoModel paywayInfoModel,List<CardViewModel> cardViewModelList){
        if((paywayInfoModel.status & 1) != 1 ){
            return ;
        }
        if(paywayInfoModel.brand_infos == null || paywayInfoModel.brand_infos.size() <= 0){
            return;
        }
        for(BrandInfoModel brandInfo : paywayInfoModel.brand_infos){
            CardViewModel cardInfo =  buildCardViewModelByBrand(paywayInfoModel.payway_id,brandInfo);
            cardViewModelList.add(cardInfo);
        }
    }

    public static void convertCreditCard(){

    }

    public static void convertDebitCard(){

    }

    /**
     * Builds a map from bank id to the card view model of each brand. A disabled way, or one with
     * no brands, gives an empty map, never null. paywayInfoModel must be non-null.
     */
    public static Map<String,CardViewModel> convertAllCardMapFromServer(PaymentwayInfoModel paywayInfoModel){
        Map<String,CardViewModel> cardViewModelMap = new HashMap<String,CardViewModel>();
        if((paywayInfoModel.status & 1) != 1 ){
            return cardViewModelMap;
        }
        if(paywayInfoModel.brand_infos == null || paywayInfoModel.brand_infos.size() <= 0){
            return cardViewModelMap;
        }
        for(BrandInfoModel brandInfo : paywayInfoModel.brand_infos){
            CardViewModel cardInfo =  buildCardViewModelByBrand(paywayInfoModel.payway_id,brandInfo);
            if(cardInfo != null){
                // Brands that yield no card are skipped. Two brands with the same bankID keep only
                // the later one, because put replaces the earlier entry.
                cardViewModelMap.put(cardInfo.bankID,cardInfo);
            }
        }

        return cardViewModelMap;
    }

    /**
     * Returns a card for the first channel whose low status bit is set. Returns null when the
     * brand is disabled, has no channels, or has no enabled channel.
     */
    public static CardViewModel buildCardViewModelByBrand(String payWayID, BrandInfoModel brandInfo){
        if((brandInfo.status & 1) != 1 || brandInfo.channel_infos == null || brandInfo.channel_infos.size() <= 0){
            return null;
        }
        // Only the first available channel of the brand is used
        for(ChannelInfoModel channelInfo : brandInfo.channel_infos){
            if((channelInfo.status & 1) != 1){
                continue;
            }

            CardViewModel cardInfo = new CardViewModel();
            // cardType is left unset when the payment way id is empty or matches neither card id.
            if(!TextUtils.isEmpty(payWayID)){
                if(ConstantValue.PayWayID.CREDIT_CARD.equals(payWayID)){
                    cardInfo.cardType = ConstantValue.CardType.CREDIT_CARD;
                }else if(ConstantValue.PayWayID.DEBIT_CARD.equals(payWayID)){
                    cardInfo.cardType = ConstantValue.CardType.DEBIT_CARD;
                }
            }
            // Only brands of type THIRD_DEBIT_ALI get a bankCode, taken from the brand id.
            if(brandInfo.type == ConstantValue.BrandType.THIRD_DEBIT_ALI){
                cardInfo.bankCode = brandInfo.brand_id;
            }
            cardInfo.bankID =  brandInfo.bank_id;
            cardInfo.baseInfo = buildPayWayBaseInfo(brandInfo,channelInfo);
            cardInfo.payNeedinfos =  CommonUtil.cloneList(channelInfo.pay_needinfos);
            // Need-info items are ordered with SortByDataSort on the freshly cloned list.
            Collections.sort(cardInfo.payNeedinfos, new SortByDataSort());
            if((channelInfo.status & 4) == 4){
                cardInfo.supportDCC = true;
            }
            // Brand status bit 4 marks an overseas card, apart from the channel's DCC bit; e.g.
            // brand status 5 gives isOverSea true.
            cardInfo.isOverSea = (brandInfo.status & 4) == 4;
            return cardInfo;
        }
        return null;
    }


    /**
     * Appends at most one pay type per payment way. Credit and debit ways need status bits 1 and 4
     * both set, so 5 qualifies and 1 does not. Third-party ways need an Alipay or WeChat brand
     * with bits 1 and 8 set, such as 9. Unknown way ids add nothing.
     */
    public static void convertSupportPayTypes(List<PaymentwayInfoModel> supportedPayTypeList, List<PayTypeInfoViewModel> supportPayTypeInfoViewModelList) {

        if(supportedPayTypeList == null || supportedPayTypeList.size() <= 0){
             return;
        }

        for(PaymentwayInfoModel paywayInfo : supportedPayTypeList){
            PayTypeInfoViewModel payTypeInfo = null;

            if(ConstantValue.PayWayID.CREDIT_CARD.equals(paywayInfo.payway_id)){
                if((paywayInfo.status & 1) != 1 ){
                    continue;
                }
                if((paywayInfo.status & 4) == 4){
                    payTypeInfo = new PayTypeInfoViewModel();
                    payTypeInfo.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;
                }
            }
            else if(ConstantValue.PayWayID.DEBIT_CARD.equals(paywayInfo.payway_id)){
                if((paywayInfo.status & 1) != 1 ){
                    continue;
                }
                if((paywayInfo.status & 4) == 4){
                    payTypeInfo = new PayTypeInfoViewModel();
                    payTypeInfo.payType = ConstantValue.PaymentType.DEBIT_CARD_PAY;
                }
            }
            else if(ConstantValue.PayWayID.THIRD_PAY.equals(paywayInfo.payway_id)){
                if(paywayInfo.brand_infos == null || paywayInfo.brand_infos.size() <= 0){
                    continue;
                }
                // The last matching brand decides the pay type
                for(BrandInfoModel brandInfo : paywayInfo.brand_infos){
                    if(brandInfo.type == ConstantValue.BrandType.ALI_PAY){

                        if((brandInfo.status & 1) != 1 ){
                            continue;
                        }
                        // Bit 8 on the brand gates the pay type; an enabled brand without it
                        // leaves any earlier choice in place.
                        if((brandInfo.status & 8) == 8){
                            payTypeInfo = new PayTypeInfoViewModel();
                            payTypeInfo.payType = ConstantValue.PaymentType.THIRD_ALI_PAY;
                        }
                    }else if(brandInfo.type == ConstantValue.BrandType.WX_PAY){
                        if((brandInfo.status & 1) != 1 ){
                            continue;
                        }
                        if((brandInfo.status & 8) == 8){
                            payTypeInfo = new PayTypeInfoViewModel();
                            payTypeInfo.payType = ConstantValue.PaymentType.THIRD_WX_PAY;
                        }
                    }
                }
            }
            // payTypeInfo stays null when no rule matched, so nothing is added for that way.
            if(payTypeInfo != null){
                supportPayTypeInfoViewModelList.add(payTypeInfo);
            }
        }
    }

    /**
     * Copies the fields that cards and third-party ways share from a brand and one of its
     * channels, leaving payWayID for callers to set. Returns null if either argument is null.
     */
    private static PayWayInfoViewModel buildPayWayBaseInfo(BrandInfoModel brandInfo, ChannelInfoModel channelInfo){
        if(brandInfo == null || channelInfo == null){
            return null;
        }
        PayWayInfoViewModel payWayInfoModel = new PayWayInfoViewModel();
        payWayInfoModel.channelID = channelInfo.channel_id;
        payWayInfoModel.brandID = brandInfo.brand_id;
        payWayInfoModel.brandType = brandInfo.type;
        payWayInfoModel.fee = channelInfo.pay_fee;
        payWayInfoModel.useAmountLimit = channelInfo.use_amount_limit;
        payWayInfoModel.channelType = channelInfo.type;
        return payWayInfoModel;
    }


}
