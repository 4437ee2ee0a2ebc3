/*
 * Sends both Retrofit callbacks to one abstract _onResponse: success passes the response with a
 * null throwable, and failure passes a null response with the throwable.
 */
package vn.dalnodor.bubbletranslator.helpers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallbackHelper<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        _onResponse(call, response, null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        _onResponse(call, null, t);
    }

    //OTHERS
    public abstract void _onResponse(Call<T> call, Response<T> response, Throwable t);
}
