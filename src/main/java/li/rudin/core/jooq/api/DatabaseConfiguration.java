package li.rudin.core.jooq.api;

/**
 * The database that the library generates code for and resets; an application supplies it as a CDI
 * bean.
 */
public interface DatabaseConfiguration
{
	String getDriverClass();

	String getDatabaseUrl();

	String getUserName();

	String getPassword();

	/**
	 * Location of the schema script, such as classpath:schema.sql in the tests.
	 */
	String getSchemaUrl();
}
