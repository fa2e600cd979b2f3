/*
 * Service that hands tasks to a cached thread pool, which reuses idle threads and creates new ones
 * as needed, so run returns at once.
 */
package jes.subsystem.s;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.stereotype.Service;

/**
 * 在后台线程中执行任务
 */
@Service
public class AsynRunner {

	private final ExecutorService executor = Executors.newCachedThreadPool();

	public void run(Runnable task) {
		executor.execute(task);
	}
}
