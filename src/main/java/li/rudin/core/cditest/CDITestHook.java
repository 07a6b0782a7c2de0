package li.rudin.core.cditest;

/**
 * A bean that a CDI test runner calls before each test.
 */
public interface CDITestHook
{
	/**
	 * Called before every test; it may throw any exception, so callers must pass it on.
	 */
	void before() throws Exception;
}
