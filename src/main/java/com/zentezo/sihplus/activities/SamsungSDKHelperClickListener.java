/*
 * Adapts a dialog button click into a call on SamsungSDKHelper, passing along the
 * HealthConnectionErrorResult captured at construction together with the dialog and the button
 * index.
 */
package com.zentezo.sihplus.activities;

import android.content.DialogInterface;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

final class SamsungSDKHelperClickListener
  implements android.content.DialogInterface.OnClickListener
{

    private final void handleClick(DialogInterface dialog, int i)
    {
        ((SamsungSDKHelper)helper)._lambda$_com_zentezo_sihplus_activities_SamsungSDKHelper_9417((HealthConnectionErrorResult)result, dialog, i);
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        handleClick(dialog, i);
    }

    public SamsungSDKHelperClickListener(Object obj, Object obj1)
    {
        // Both references are held as Object and cast only when a click arrives, so a wrong type
        // fails at that point with ClassCastException.
        helper = obj;
        result = obj1;
    }

    private final Object helper;
    private final Object result;
}
