/*
 * Checks DaoRewriter on a temporary folder: in each file, the first package line must gain three
 * imports after it, and the first public class line must gain an injected Configuration field and
 * a PostConstruct init that passes it to setConfiguration, while later lines of either kind stay
 * as they are; a missing directory must pass without error, and a subdirectory entry must raise
 * IllegalArgumentException.
 */
package li.rudin.core.jooq.gen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DaoRewriterTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rewritesTheFirstPackageAndClassLineOfEachFile() throws Exception
	{
		// The second package line and the second class line check that only the first of each kind
		// is rewritten.
		String source = "package a;\npackage b;\n// x\npublic class ADao {\npublic class B {\n}\n";
		String expected = "package a;\nimport javax.annotation.PostConstruct;\nimport javax.inject.Inject;\n"
				+ "import org.jooq.Configuration;\npackage b;\n// x\npublic class ADao {\n\t@Inject Configuration config;\n"
				+ "\t@PostConstruct\n\tvoid init()\n\t{\n\t\tsetConfiguration(config);\n\t}\npublic class B {\n}\n";
		File[] daos = { folder.newFile("ADao.java"), folder.newFile("BDao.java") };
		for (File dao : daos)
		{
			Files.write(dao.toPath(), source.getBytes());
		}
		new DaoRewriter(folder.getRoot().getPath()).run();
		for (File dao : daos)
		{
			assertEquals(expected, new String(Files.readAllBytes(dao.toPath())));
		}
	}

	@Test
	public void leavesAMissingDirectoryAlone()
	{
		new DaoRewriter(new File(folder.getRoot(), "daos").getPath()).run();
	}

	@Test(expected = IllegalArgumentException.class)
	public void failsOnAnEntryThatIsNoFile() throws Exception
	{
		folder.newFolder();
		new DaoRewriter(folder.getRoot().getPath()).run();
	}
}
