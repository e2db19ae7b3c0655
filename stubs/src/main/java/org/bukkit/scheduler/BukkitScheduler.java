/*
 * Asynchronous tasks start at once on a worker instead of on the next tick as on a server, and
 * cancelTasks never reaches them, since they are never kept in the task list.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's scheduler: a main thread that ticks 20 times a second and runs the
 * tasks that are due (delays and periods in ticks), and worker threads for asynchronous tasks.
 */
public class BukkitScheduler {
    private static class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long next_tick;

        Task(JavaPlugin plugin, Runnable runnable, long next_tick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next_tick = next_tick;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Thread main_thread = new Thread(this::tickLoop, "Server thread");
    private volatile boolean running = true;
    private long current_tick;
    private int task_count;
    private int pending;

    public BukkitScheduler() {
        main_thread.start();
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        schedule(plugin, task, 1, 0);
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        started();
        workers.execute(() -> {
            run(task);
            finished();
        });
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // A negative period repeats every tick here, while a server runs such a task only once;
        // zero becomes one tick in both.
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    public synchronized void cancelTasks(JavaPlugin plugin) {
        tasks.stream().filter(task -> task.plugin == plugin && task.period == 0).forEach(task -> finished());
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /**
     * Waits, 5 s at most, until the asynchronous and one-shot main-thread tasks have run (repeating
     * tasks do not count), as a server finishes starting before a client can connect. Not on the
     * main thread.
     */
    public synchronized void awaitIdle() {
        try {
            for (long end = System.currentTimeMillis() + 5000; pending > 0 && System.currentTimeMillis() < end; ) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the task on the main thread and waits for it (at once when already there).
     */
    public void callSync(Runnable task) {
        if (Thread.currentThread() == main_thread) {
            task.run();
            return;
        }
        FutureTask<Void> future = new FutureTask<>(task, null);
        schedule(null, future, 1, 0);
        try {
            future.get();
        } catch (ExecutionException e) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Exception on the server thread", e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stops the main thread and lets the workers finish what they run.
     */
    public void shutdown() throws InterruptedException {
        running = false;
        main_thread.join();
        workers.shutdown();
        workers.awaitTermination(10, TimeUnit.SECONDS);
    }

    private synchronized int schedule(JavaPlugin plugin, Runnable task, long delay, long period) {
        if (period == 0) {
            started();
        }
        tasks.add(new Task(plugin, task, current_tick + Math.max(1, delay), period));
        return ++task_count;
    }

    private void tickLoop() {
        while (running) {
            long start = System.nanoTime();
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                current_tick++;
                for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
                    Task task = it.next();
                    if (task.next_tick <= current_tick) {
                        due.add(task);
                        task.next_tick += task.period;
                        if (task.period == 0) {
                            it.remove();
                        }
                    }
                }
            }
            for (Task task : due) {
                run(task.runnable);
                if (task.period == 0) {
                    finished();
                }
            }
            long rest = 50 - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            try {
                Thread.sleep(Math.max(1, rest));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void started() {
        pending++;
    }

    private synchronized void finished() {
        pending--;
        notifyAll();
    }

    private static void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Task threw an exception", e);
        }
    }
}
