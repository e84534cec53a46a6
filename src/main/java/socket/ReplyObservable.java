/*
 * An Observable that relays each received reply string to its observers.
 */
package socket;

import java.util.Observable;

public class ReplyObservable extends Observable
{
    public void messageHasChanged(String str)
    {
        // Observable skips notifyObservers unless the changed flag was set first.
        setChanged();
        notifyObservers(str);
    }
}
