package unnamed;

/**
 * Callback base: onStart does nothing unless overridden; subclasses must handle data and status.
 */
public abstract class ResultListener<T> {
    public void onStart(){

    }

    public abstract void onData(int requestCode,String type, T data);

    public abstract void onStatus(int requestCode,int status, String errorMessage);
}
