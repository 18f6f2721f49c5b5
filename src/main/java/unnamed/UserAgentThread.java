/*
 * Background thread that calls AdLoader.loadUserAgent with its owner and silently discards any
 * exception.
 */
package unnamed;

final class UserAgentThread extends Thread {
    private final AdLoader owner;

    UserAgentThread(AdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            AdLoader.loadUserAgent(owner);

        } catch (Exception ignored) {
        }
    }
}
