/*
 * Checks that the test hook resets Example's H2 database to schema.sql: after an extra table and
 * rows are added, a second before() call must leave the PUBLIC schema with only AUTHOR and BOOK,
 * both empty.
 */
package li.rudin.core.jooq.gen;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.Test;

import li.rudin.core.cditest.CDITestHook;
import li.rudin.core.jooq.example.Example;

public class JooqTestHookTest
{
	@Test
	public void resetsTheDatabaseToTheScript() throws Exception
	{
		Example.schemaUrl = "classpath:schema.sql";
		// One connection and its statement stay open across both hook calls, so the reset must
		// take effect while this connection is held.
		try (WeldContainer container = new Weld().initialize(); Connection connection = container.select(Connection.class).get())
		{
			container.select(CDITestHook.class).get().before();
			Statement statement = connection.createStatement();
			statement.execute("create table extra (id int)");
			statement.execute("insert into author values (1, 'a')");
			statement.execute("insert into book values (1, 1, 'b')");

			container.select(CDITestHook.class).get().before();
			// Ordering inside group_concat gives a fixed comma-joined list that can be compared as
			// one string, here AUTHOR,BOOK.
			ResultSet rs = statement.executeQuery("select group_concat(table_name order by table_name) from information_schema.tables"
					+ " where table_schema = 'PUBLIC'");
			rs.next();
			assertEquals("AUTHOR,BOOK", rs.getString(1));
			rs = statement.executeQuery("select (select count(*) from author) + (select count(*) from book)");
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
	}
}
