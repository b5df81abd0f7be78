/*
 * Caches server-sent configuration as ten string-to-string maps and hands one back by category.
 * setConfigData pulls ten nested JSON objects from a response and flattens each into a map with
 * setRecordData. It fills a TypeConfigModel with them and stores it through SaveObjectUtils under
 * the name and key "config_key". getConfigData reads that stored model back on every call and
 * picks the map matching the given ConfigType, so it yields data only once setConfigData has
 * succeeded at least once.
 */
package android.pot.com.wukong.util;

import android.pot.com.wukong.application.MyApplication;
import android.pot.com.wukong.model.ConfigType;
import android.pot.com.wukong.model.TypeConfigModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtil {
    /**
     * Never returns null. If nothing is stored, the chosen map is null or the type falls to
     * default, the result is an empty HashMap; otherwise it is the map object held by the
     * just-loaded model.
     */
    public static Map<String,String> getConfigData(ConfigType type){
        SaveObjectUtils saveObjectUtils = new SaveObjectUtils(MyApplication.getContext(), "config_key");
        // Before setConfigData has saved anything this can come back null, and the empty map is
        // then returned.
        TypeConfigModel configModel = saveObjectUtils.getObject("config_key", TypeConfigModel.class);
        Map<String,String> typeConfigDatas =new HashMap<String,String>();
        if(null==configModel){
            return typeConfigDatas;
        }
        // Each case maps one ConfigType to one getter; a ConfigType constant without a case here
        // falls through to default and yields an empty map.
        switch (type){
            case MEMBER_WHITE:
                if(null!=configModel.getWkt_member_white_score_detail()) {
                    typeConfigDatas = configModel.getWkt_member_white_score_detail();
                }
                break;
            case MEMBER_RED:
                if(null!=configModel.getWkt_member_red_score_detail()) {
                    typeConfigDatas = configModel.getWkt_member_red_score_detail();
                }
                break;
            case MEMBER_SHOPPING:
                if(null!=configModel.getWkt_member_shopping_record()) {
                    typeConfigDatas = configModel.getWkt_member_shopping_record();
                }
                break;
            case SHOP_WHITE:
                if(null!=configModel.getWkt_merchant_white_score_detail()) {
                    typeConfigDatas = configModel.getWkt_merchant_white_score_detail();
                }
                break;
            case SHOP_RED:
                if(null!=configModel.getWkt_merchant_red_score_detail()) {
                    typeConfigDatas = configModel.getWkt_merchant_red_score_detail();
                }
                break;
            case SHOP_SHOPPING:
                if(null!=configModel.getWkt_merchant_shopping_record()) {
                    typeConfigDatas = configModel.getWkt_merchant_shopping_record();
                }
                break;
            case AGENT_WHITE:
                if(null!=configModel.getWkt_agent_white_score_detail()) {
                    typeConfigDatas = configModel.getWkt_agent_white_score_detail();
                }
                break;
            case AGENT_RED:
                if(null!=configModel.getWkt_agent_red_score_detail()) {
                    typeConfigDatas = configModel.getWkt_agent_red_score_detail();
                }
                break;
            case AGENT_SHOPPING:
                if(null!=configModel.getWkt_agent_shopping_record()) {
                    typeConfigDatas = configModel.getWkt_agent_shopping_record();
                }
                break;
            case MERCHANT_ONLINE_RECORD:
                if(null!=configModel.getOnlineOrderRecord()) {
                    typeConfigDatas = configModel.getOnlineOrderRecord();
                }
                break;
            default:
                break;
        }
        return typeConfigDatas;
    }
    /**
     * Any failure, such as a missing key or a value that is not a JSON object, is swallowed by the
     * catch below. The method then returns silently without calling setObject.
     */
    public static void setConfigData(JSONObject response){
        try {
            // All ten lookups run before the model is built, so if any one key is absent the
            // exception fires before setObject and no partly filled model is ever saved.
            JSONObject member_red = response.getJSONObject("wkt_member_red_score_detail");
            JSONObject member_shop = response.getJSONObject("wkt_member_shopping_record");
            JSONObject member_white = response.getJSONObject("wkt_member_white_score_detail");
            JSONObject merchant_red = response.getJSONObject("wkt_merchant_red_score_detail");
            JSONObject merchant_white = response.getJSONObject("wkt_merchant_white_score_detail");
            JSONObject merchant_shop = response.getJSONObject("wkt_merchant_shopping_record");
            JSONObject agent_red = response.getJSONObject("wkt_agent_red_score_detail");
            JSONObject agent_shop = response.getJSONObject("wkt_agent_shopping_record");
            JSONObject agent_white = response.getJSONObject("wkt_agent_white_score_detail");
            JSONObject online_order_status = response.getJSONObject("merchant_online_order");
            TypeConfigModel configModel = new TypeConfigModel();
            configModel.setWkt_member_white_score_detail(setRecordData(member_white));
            configModel.setWkt_member_red_score_detail(setRecordData(member_red));
            configModel.setWkt_member_shopping_record(setRecordData(member_shop));
            configModel.setWkt_merchant_red_score_detail(setRecordData(merchant_red));
            configModel.setWkt_merchant_white_score_detail(setRecordData(merchant_white));
            configModel.setWkt_merchant_shopping_record(setRecordData(merchant_shop));
            configModel.setWkt_agent_red_score_detail(setRecordData(agent_red));
            configModel.setWkt_agent_shopping_record(setRecordData(agent_shop));
            configModel.setWkt_agent_white_score_detail(setRecordData(agent_white));
            configModel.setOnlineOrderRecord(setRecordData(online_order_status));
            // The name and key here must match those in getConfigData, or the stored model would
            // never be read back.
            SaveObjectUtils saveObjectUtils = new SaveObjectUtils(MyApplication.getContext(), "config_key");
            saveObjectUtils.setObject("config_key", configModel);
        }catch (Exception e){

        }
    }
    /**
     * Flattens one JSON object into a map, keeping only entries whose value is a string. For
     * example {"a":"x","b":3} gives {a=x}, because 3 comes back as an Integer and the cast fails.
     * An empty object gives an empty map.
     */
    private static Map<String,String> setRecordData(JSONObject response){
        Map<String,String> map =new HashMap<String,String>();
        Iterator<String> iter = response.keys();
        while (iter.hasNext()){
            String key = iter.next();
            try{
                // A non-string value throws ClassCastException, which is caught so the entry is
                // skipped.
                String content = (String) response.get(key);
                map.put(key,content);
            }catch (JSONException e){

            }catch (ClassCastException e){

            }
        }
        return map;
    }
}
