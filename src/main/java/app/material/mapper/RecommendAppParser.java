/*
 * RxJava Function that parses a JSON string into a list of RecommendAppBean through
 * JsonUtil.fromJsonList. Input that is not a String fails the cast.
 */
package app.material.mapper;

import com.sysalor.faceplus.bean.deeplink.RecommendAppBean;

import app.share.JsonUtil;
import io.reactivex.functions.Function;

public final class RecommendAppParser implements Function {

    public static final RecommendAppParser INSTANCE = new RecommendAppParser();

    @Override
    public Object apply(Object o) {
        String result = (String) o;
        return JsonUtil.fromJsonList(result, RecommendAppBean.class);
    }
}
