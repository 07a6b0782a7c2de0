/*
 * Rewrites every entry of one directory in place so that generated DAOs get their jOOQ
 * configuration through injection. Each file is read fully into memory, then written back line by
 * line, with three imports added after the first line starting with "package" and an injected
 * Configuration field plus a PostConstruct init method after the first line starting with "public
 * class".
 */
package li.rudin.core.jooq.gen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaoRewriter implements Runnable
{
	private static final Logger logger = LoggerFactory.getLogger(DaoRewriter.class);

	/**
	 * Only the direct entries of this directory are rewritten; subdirectories are not descended
	 * into.
	 */
	private final String dir;

	public DaoRewriter(String dir)
	{
		this.dir = dir;
	}

	@Override
	public void run()
	{
		logger.debug("rewriting daos in: {}", dir);
		
		File targetDir = new File(dir);
		File[] files = targetDir.listFiles();	
		if(files == null)
		{
			// No DAO directory, as when the schema has no tables: nothing to rewrite.
			return;
		}
		
		for(File f : files)
		{
			logger.debug("Rewriting: {}", f.getAbsolutePath());
		
			try
			{
				// The whole file is read before reopening it, because the FileWriter below
				// truncates the file as soon as it is created.
				ArrayList<String> lines = new ArrayList<>();
				BufferedReader in = new BufferedReader(new FileReader(f));
				while(in.ready())
				{
					lines.add(in.readLine());
				}
				in.close();
				
				FileWriter out = new FileWriter(f);
				
				// Adds an injected jOOQ configuration to each generated DAO
				boolean imports = false;
				// These flags keep each insertion to once per file even if several lines match.
				boolean target = false;
				for(String line : lines)
				{
					out.write(line);
					out.write("\n");
					
					// The matching line has already been written, so the imports follow the
					// package declaration directly.
					if(line.startsWith("package") && !imports)
					{
						out.write("import javax.annotation.PostConstruct;"); out.write("\n");
						out.write("import javax.inject.Inject;"); out.write("\n");
						out.write("import org.jooq.Configuration;"); out.write("\n");
						imports = true;
					}
					// The members follow the header line as written, so they fall inside the class
					// body only when that line ends with the opening brace.
					if(line.startsWith("public class") && !target)
					{
						out.write("\t@Inject Configuration config;"); out.write("\n");
						out.write("\t@PostConstruct"); out.write("\n");
						out.write("\tvoid init()"); out.write("\n");
						out.write("\t{"); out.write("\n");
						out.write("\t\tsetConfiguration(config);"); out.write("\n");
						out.write("\t}"); out.write("\n");
						target = true;
					}
				}
				
				out.close();
			}
			catch(Exception e)
			{
				logger.error("error in file: " + f.getAbsolutePath(), e);
				// The first failing file ends the whole run, leaving later files unchanged.
				throw new IllegalArgumentException(e);
			}
		}
		
	}
}
