/*
 * Turns JSON text from the server into response beans, and a DynamicInfoBean back into JSON, all
 * through Gson. Every parser except parseJsonParams has one shape: return null for a null or empty
 * string, otherwise take a Type from a TypeToken subclass and pass it with the text to a new Gson
 * instance, so no parser state is shared between calls. The tokens carry the DataBean wrapper's
 * generic argument that erasure would otherwise drop. Only parseJsonParams catches exceptions;
 * malformed text makes the other parsers throw Gson's unchecked JsonSyntaxException to their
 * caller.
 */
package cn.ixverex.muguang.utils;

import cn.ixverex.muguang.bean.AddChatMsgBean;
import cn.ixverex.muguang.bean.BlackBean;
import cn.ixverex.muguang.bean.BlackListBean;
import cn.ixverex.muguang.bean.BusinessesListBean;
import cn.ixverex.muguang.bean.ChatContentBean;
import cn.ixverex.muguang.bean.ChatMsgListBean;
import cn.ixverex.muguang.bean.ChatNoticeListBean;
import cn.ixverex.muguang.bean.CityDynamicBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicDetailsBean;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.bean.DynamicMapListBean;
import cn.ixverex.muguang.bean.FavourNoticeListBean;
import cn.ixverex.muguang.bean.FollowBean;
import cn.ixverex.muguang.bean.FollowListBean;
import cn.ixverex.muguang.bean.FriendDynamicListBean;
import cn.ixverex.muguang.bean.GetMeBean;
import cn.ixverex.muguang.bean.GetUserBean;
import cn.ixverex.muguang.bean.IWantToDynamicBean;
import cn.ixverex.muguang.bean.JsonParamsBean;
import cn.ixverex.muguang.bean.LoginBean;
import cn.ixverex.muguang.bean.NearByDynamicBean;
import cn.ixverex.muguang.bean.NoChatBean;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.bean.PublishDynamicSuccessBean;
import cn.ixverex.muguang.bean.RecommendDynamicBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TokenBean;
import cn.ixverex.muguang.bean.UpdateVersionBean;
import cn.ixverex.muguang.bean.UserDynamicListBean;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * All members are static and the class holds no fields, so calls need no instance and no setup
 * order.
 */
public class JsonUtils {

    /**
     * Converts any object whose toString() is JSON object text into a JsonParamsBean, validating
     * the text with org.json before Gson binds the fields.
     */
    public static JsonParamsBean parseJsonParams(Object params) {
        // Stays null when params is null or when any step throws, so the result alone cannot tell
        // those two cases apart.
        JsonParamsBean jsonParams = null;
        if (params != null) {
            try {
                // The JSONObject(String) constructor enforces the shape: a JSON array or a bare
                // scalar such as [1] throws JSONException and lands in the catch.
                JSONObject jsonObject = new JSONObject(params.toString());
                // Gson reads the JSONObject's own compact serialization, so input {"a": 1} reaches
                // Gson as {"a":1}.
                jsonParams = new Gson().fromJson(jsonObject.toString(), JsonParamsBean.class);
            } catch (Exception e) {
                // JSONException and Gson's JsonSyntaxException both end here; only the stack trace
                // is printed and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return jsonParams;
    }


    /**
     * Uses default Gson settings, so fields holding null are left out of the output; a null bean
     * returns null rather than the string "null" that Gson.toJson(null) produces.
     */
    public static String toDynamicInfoJson(DynamicInfoBean dynamicInfo) {
        String ret = null;
        if (dynamicInfo != null) {
            // Text produced here can be read back by parseDynamicInfo, which targets the same
            // DynamicInfoBean type.
            ret = new Gson().toJson(dynamicInfo);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DynamicInfoBean parseDynamicInfo(String json) {
        DynamicInfoBean ret = null;
        // Null and "" return null without touching Gson; any other string, even whitespace-only,
        // is passed on.
        if (json != null && !json.equals("")) {
            // DynamicInfoTypeToken captures bare DynamicInfoBean, so this result is not wrapped in
            // DataBean, unlike most parsers below.
            Type type = new DynamicInfoTypeToken().getType();
            // Malformed JSON throws JsonSyntaxException out of this method, since nothing here
            // catches it.
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean<LoginBean> parseLoginData(String json) {
        DataBean<LoginBean> ret = null;
        if (json != null && !json.equals("")) {
            // LoginTypeToken's getType() yields DataBean<LoginBean>, so Gson resolves DataBean's
            // type parameter to LoginBean instead of Object.
            Type type = new LoginTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean<TokenBean> parseTokenData(String json) {
        DataBean<TokenBean> ret = null;
        if (json != null && !json.equals("")) {
            // The assignment from fromJson is unchecked under erasure: the payload's class comes
            // from TokenResponseTypeToken's Type, not from the declared DataBean<TokenBean> return
            // type.
            Type type = new TokenResponseTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean<GetMeBean> parseGetMeData(String json) {
        DataBean<GetMeBean> ret = null;
        if (json != null && !json.equals("")) {
            // GetMeTypeToken supplies the Type here; as in each sibling, a new Gson instance is
            // created per call.
            Type type = new GetMeTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean parseRawData(String json) {
        DataBean ret = null;
        if (json != null && !json.equals("")) {
            // The return type is raw DataBean, so the payload's class is whatever DataTypeToken's
            // Type selects and callers must cast it themselves.
            Type type = new DataTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean<GetUserBean> parseGetUserData(String json) {
        DataBean<GetUserBean> ret = null;
        if (json != null && !json.equals("")) {
            // GetUserTypeToken's Type drives the payload class; an empty body yields null rather
            // than an empty DataBean.
            Type type = new GetUserTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<PictureTokenBean> parsePictureTokenData(String json) {
        // Named dataBean rather than ret, but the flow matches the other parsers: null for null or
        // "", otherwise Gson with PictureTokenTypeToken's Type.
        DataBean<PictureTokenBean> dataBean = null;
        if (json != null && !json.equals("")) {
            Type type = new PictureTokenTypeToken().getType();
            dataBean = new Gson().fromJson(json, type);
        }
        return dataBean;
    }


    public static DataBean<FollowBean> parseFollowData(String json) {
        DataBean<FollowBean> ret = null;
        if (json != null && !json.equals("")) {
            // FollowTypeToken's Type selects the payload class for this single-follow result; the
            // list form is parseFollowListData.
            Type type = new FollowTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<BlackBean> parseBlackData(String json) {
        DataBean<BlackBean> ret = null;
        if (json != null && !json.equals("")) {
            // Single-entry counterpart of parseBlackListData, using BlackTypeToken's Type.
            Type type = new BlackTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<FollowListBean> parseFollowListData(String json) {
        DataBean<FollowListBean> ret = null;
        if (json != null && !json.equals("")) {
            // FollowListTypeToken captures DataBean<FollowListBean>, matching the declared return
            // type exactly.
            Type type = new FollowListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<BlackListBean> parseBlackListData(String json) {
        DataBean<BlackListBean> ret = null;
        if (json != null && !json.equals("")) {
            // BlackListTypeToken captures DataBean<BlackListBean>, matching the declared return
            // type exactly.
            Type type = new BlackListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<NoChatBean> parseNoChatData(String json) {
        DataBean<NoChatBean> ret = null;
        if (json != null && !json.equals("")) {
            // NoChatTypeToken captures DataBean<NoChatBean>, so the payload is built as
            // NoChatBean.
            Type type = new NoChatTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<NearByDynamicBean> parseNearByDynamicData(String json) {
        DataBean<NearByDynamicBean> ret = null;
        if (json != null && !json.equals("")) {
            // NearByDynamicTypeToken resolves DataBean's parameter to NearByDynamicBean; an empty
            // response string gives null.
            Type type = new NearByDynamicTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<UpdateVersionBean> parseUpdateVersionData(String json) {
        DataBean<UpdateVersionBean> ret = null;
        if (json != null && !json.equals("")) {
            // UpdateVersionTypeToken captures DataBean<UpdateVersionBean>; JSON keys with no
            // matching bean field are skipped by Gson rather than rejected.
            Type type = new UpdateVersionTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<FriendDynamicListBean> parseFriendDynamicListData(String json) {
        DataBean<FriendDynamicListBean> ret = null;
        if (json != null && !json.equals("")) {
            // FriendDynamicListTypeToken captures DataBean<FriendDynamicListBean> for this list
            // response.
            Type type = new FriendDynamicListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<UserDynamicListBean> parseUserDynamicListData(String json) {
        DataBean<UserDynamicListBean> ret = null;
        if (json != null && !json.equals("")) {
            // UserDynamicListTypeToken captures DataBean<UserDynamicListBean> for this list
            // response.
            Type type = new UserDynamicListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<AddChatMsgBean> parseAddChatMsgData(String json) {
        DataBean<AddChatMsgBean> ret = null;
        if (json != null && !json.equals("")) {
            // AddChatMsgTypeToken captures DataBean<AddChatMsgBean>, the same wrapper shape the
            // chat list parsers below use.
            Type type = new AddChatMsgTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<ChatMsgListBean> parseChatMsgListData(String json) {
        DataBean<ChatMsgListBean> ret = null;
        if (json != null && !json.equals("")) {
            // ChatMsgListTypeToken captures DataBean<ChatMsgListBean> for the message list.
            Type type = new ChatMsgListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<ChatNoticeListBean> parseChatNoticeListData(String json) {
        DataBean<ChatNoticeListBean> ret = null;
        if (json != null && !json.equals("")) {
            // ChatNoticeListTypeToken captures DataBean<ChatNoticeListBean> for the notice list.
            Type type = new ChatNoticeListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<DynamicDetailsBean> parseDynamicDetailsData(String json) {
        DataBean<DynamicDetailsBean> ret = null;
        if (json != null && !json.equals("")) {
            // DynamicDetailsTypeToken captures DataBean<DynamicDetailsBean> for a single detail
            // response.
            Type type = new DynamicDetailsTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<FavourNoticeListBean> parseFavourNoticeListData(String json) {
        DataBean<FavourNoticeListBean> ret = null;
        if (json != null && !json.equals("")) {
            // FavourNoticeListTypeToken captures DataBean<FavourNoticeListBean> for this notice
            // list.
            Type type = new FavourNoticeListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static ChatContentBean parseChatContentData(String json) {
        ChatContentBean ret = null;
        if (json != null && !json.equals("")) {
            // ChatContentTypeToken captures bare ChatContentBean, so, like parseDynamicInfo, this
            // result has no DataBean wrapper.
            Type type = new ChatContentTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<PublishDynamicSuccessBean> parsePublishDynamicSuccessData(String json) {
        DataBean<PublishDynamicSuccessBean> ret = null;
        if (json != null && !json.equals("")) {
            // PublishDynamicSuccessTypeToken captures DataBean<PublishDynamicSuccessBean> for the
            // publish reply.
            Type type = new PublishDynamicSuccessTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<DynamicMapListBean> parseDynamicMapListData(String json) {
        DataBean<DynamicMapListBean> ret = null;
        if (json != null && !json.equals("")) {
            // DynamicMapListTypeToken captures DataBean<DynamicMapListBean> for this list
            // response.
            Type type = new DynamicMapListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<RecommendDynamicBean> parseRecommendDynamicData(String json) {
        DataBean<RecommendDynamicBean> ret = null;
        if (json != null && !json.equals("")) {
            // The Type comes from RecommendDynamicTypeToken; malformed JSON propagates as an
            // unchecked exception.
            Type type = new RecommendDynamicTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<BusinessesListBean> parseBusinessesListData(String json) {
        DataBean<BusinessesListBean> ret = null;
        if (json != null && !json.equals("")) {
            // BusinessesListTypeToken's Type chooses the payload class for this list response.
            Type type = new BusinessesListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<CityDynamicBean> parseCityDynamicData(String json) {
        DataBean<CityDynamicBean> ret = null;
        if (json != null && !json.equals("")) {
            // CityDynamicTypeToken's Type chooses the payload class for this response.
            Type type = new CityDynamicTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static TagBean parseTagData(String json) {
        TagBean ret = null;
        if (json != null && !json.equals("")) {
            // The declared result is a bare TagBean rather than a DataBean; the class Gson builds
            // comes from TagTypeToken's Type.
            Type type = new TagTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    public static DataBean<IWantToDynamicBean> parseIWantToDynamicData(String json) {
        DataBean<IWantToDynamicBean> ret = null;
        if (json != null && !json.equals("")) {
            // IWantToDynamicTypeToken's Type chooses the payload class for this response.
            Type type = new IWantToDynamicTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean parseBusinessInfoData(String json) {
        DataBean ret = null;
        if (json != null && !json.equals("")) {
            // Raw DataBean again: the payload class is chosen by BusinessInfoTypeToken's Type and
            // callers cast it.
            Type type = new BusinessInfoTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean parseDynamicsData(String json) {
        DataBean ret = null;
        if (json != null && !json.equals("")) {
            // Same raw DataBean contract as parseRawData, with DynamicsTypeToken choosing the
            // payload class.
            Type type = new DynamicsTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }


    /**
     * 明确泛型，解析成具体的dataBean
     */
    public static DataBean parseWantToUserListData(String json) {
        DataBean ret = null;
        if (json != null && !json.equals("")) {
            // WantToUserListTypeToken chooses the payload class; the raw return type leaves the
            // cast to callers.
            Type type = new WantToUserListTypeToken().getType();
            ret = new Gson().fromJson(json, type);
        }
        return ret;
    }
}
