/*
 * Uploads learning progress for local words whose value1 is above zero. Rows are read through
 * WordTableManager and turned into a map of per-word string fields keyed by id. That map is
 * serialized with Gson under "data" and posted to WORD_LEARN_ADD. One overload uploads every such
 * word, and the other only the given words. The result goes to setSuccess, or to netError on
 * failure.
 */
package com.soltano.bang.model.datasupport;

import com.google.gson.Gson;
import com.soltano.bang.model.UrlConstant;
import com.soltano.bang.model.bean.BaseResponseBean;
import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.model.dataaction.WordTestDataAction;
import com.soltano.bang.model.datacallback.WordsTestDataCallBack;
import com.soltano.bang.model.db.WordTableManager;
import com.soltano.bang.presenter.manager.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordsTestDataSupport extends BaseDataSupport implements WordTestDataAction {
    private static final String TAG = WordsTestDataSupport.class.getName();
    private Gson mGson;
    WordsTestDataCallBack mWordsTestDataCallBack;

    public WordsTestDataSupport(WordsTestDataCallBack wordsTestDataCallBack) {
        this.mWordsTestDataCallBack = wordsTestDataCallBack;
        this.mGson = new Gson();
    }

    @Override
    public void init() {

    }

    @Override
    public void uploadWords() {
        // The key string itself contains the comparison operator, and the map value is the
        // operand.
        HashMap<String, String> selectParam = new HashMap<>();
        selectParam.put("value1 > ", "0");
        List<kj_word> words = WordTableManager.getWord(selectParam);
        // Keyed by word id, so rows with the same id collapse into the last one. Gson writes the
        // keys as strings, for example {"12":{"id":"12","state":"1",...}}.
        Map<Integer, Map<String, String>> param = new HashMap<>();
        for (int i = 0; i < words.size(); i++) {
            Map<String, String> perParam = new HashMap<>();
            perParam.put("id", String.valueOf(words.get(i).id));
            // The server field "state" is filled from value1.
            perParam.put("state", String.valueOf(words.get(i).value1));
            perParam.put("curgroup", String.valueOf(words.get(i).curgroup));
            perParam.put("ishe", String.valueOf(words.get(i).ishe));
            perParam.put("curcount", String.valueOf(words.get(i).curcount));
            param.put(words.get(i).id, perParam);
        }
        uploadWords(param);
    }

    public void uploadWords(List<kj_word> words) {
        // An empty list skips the query, which would otherwise build an empty id list, and posts
        // an empty map instead.
        if (words.isEmpty()) {
            uploadWords(new HashMap<Integer, Map<String, String>>());
            return;
        }
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            sBuilder.append(words.get(i).getId());
            sBuilder.append(",");
        }
        String ids = sBuilder.toString();
        // Removes the trailing comma: ids 3 and 7 become "3,7," and then "3,7".
        ids = ids.substring(0, ids.length() - 1);
        HashMap<String, String> selectParam = new HashMap<>();
        selectParam.put("value1 > ", "0");
        // Adds the id filter, so only the given words that also have value1 above zero are read
        // back fresh from the table.
        selectParam.put(" id in (", ids + ")");
        List<kj_word> newWords = WordTableManager.getWord(selectParam);
        Map<Integer, Map<String, String>> param = new HashMap<>();
        for (int i = 0; i < newWords.size(); i++) {
            Map<String, String> perParam = new HashMap<>();
            perParam.put("id", String.valueOf(newWords.get(i).id));
            perParam.put("state", String.valueOf(newWords.get(i).value1));
            perParam.put("curgroup", String.valueOf(newWords.get(i).curgroup));
            perParam.put("ishe", String.valueOf(newWords.get(i).ishe));
            perParam.put("curcount", String.valueOf(newWords.get(i).curcount));
            param.put(newWords.get(i).id, perParam);
        }
        uploadWords(param);
    }

    /**
     * Both public entry points end here. The whole map becomes one JSON string in a single "data"
     * form field.
     */
    private void uploadWords(Map<Integer, Map<String, String>> param) {
        Map<String, String> serverParam = new HashMap<>();
        serverParam.put("data", mGson.toJson(param));
        OkHttpClientManager.postAsync(new UrlConstant().WORD_LEARN_ADD, new OkHttpClientManager.ResultCallback<BaseResponseBean>() {
            @Override
            public void onError(Request request, Exception exception) {
                mWordsTestDataCallBack.netError();
            }

            @Override
            public void onResponse(BaseResponseBean response) {
                mWordsTestDataCallBack.setSuccess(response);
            }
        }, TAG, serverParam);
    }


}
