/*
 * Network callback whose loaded method ignores every result, for requests whose reply needs no
 * handling.
 */
package acore.logic;

import acore.net.InternetCallback;

import android.content.Context;

class EmptyCallback extends InternetCallback
{
    EmptyCallback(Context context){
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {

    }
}
