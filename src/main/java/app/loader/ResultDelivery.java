/*
 * Runnable posted by StringDecodeCallback that hands the decoded String, possibly null, to that
 * callback's delegate.
 */
package app.loader;

class ResultDelivery implements Runnable {

    final String result;

    final StringDecodeCallback owner;

    ResultDelivery(StringDecodeCallback owner, String result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.delegate.onResult(result);
    }

}
