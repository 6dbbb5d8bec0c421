package com.dalralor.sdk.confuse.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalralor.sdk.confuse.request.HttpRequester;
import com.dalralor.sdk.framework.http.HttpCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvirio.common.logic.ui.ShowUt;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A float-window page that lists what the SDK server answers for its kind ({code, msg, data:[…]});
 * a failure shows the message.
 */
abstract class InfoListFragment<T> extends Fragment {
    protected ListView listView;

    /** The server list this page shows, e.g. "news". */
    abstract String kind();

    abstract Type itemType();

    /** Puts the loaded items on the page. */
    abstract void show(ArrayList<T> items);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        load(kind());
        return listView;
    }

    /** Asks the server for path (the kind, or an action on it) and shows the list it answers. */
    protected void load(String path) {
        new HttpRequester(getActivity()).requestList(path, new HttpCallBack() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    JSONObject reply = new JSONObject(responseStr);
                    if (reply.optInt("code") != 200) {
                        onFail(reply.optInt("code"), reply.optString("msg"));
                        return;
                    }
                    ArrayList<T> items = new Gson().fromJson(reply.getJSONArray("data").toString(), itemType());
                    if (getActivity() != null) {
                        show(items);
                    }
                } catch (Exception e) {
                    onFail(-1, e.toString());
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getActivity() != null) {
                    ShowUt.makeToast(getActivity(), errorMsg);
                }
            }
        });
    }

    static <E> Type listOf(Class<E> type) {
        return TypeToken.getParameterized(ArrayList.class, type).getType();
    }
}
