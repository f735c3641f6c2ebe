package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue
{
    private int level;
    private IntHolder executor;
    private List<ScheduledTask> tasks;
    private static final String TAG;
    private List<ScheduledTask> pendingTasks;
    
    public TaskQueue(final int level, final IntHolder executor)
    {
        this.level = level;
        this.executor = executor;
        this.pendingTasks = new ArrayList<ScheduledTask>();
        this.tasks = new ArrayList<ScheduledTask>();
    }
    
    private void runTaskList(final List<ScheduledTask> list)
    {
        for (final ScheduledTask scheduledTask : list)
        {
            if (scheduledTask.getPriority() <= this.executor.getValue())
                continue;
            try
            {
                scheduledTask.getAction().run();
            }
            catch (Throwable t) {}
        }
    }
    
    public void flush()
    {
        if (!this.isEnabled())
            return;
        this.runTaskList(this.pendingTasks);
        TaskChain.builder().onExecutor(ThreadPools.getBackgroundPools()).then(new Runnable() {
            @Override
            public void run() {
                TaskQueue.this.runTaskList(tasks);
                TaskQueue.this.executor.setValue(TaskQueue.this.level);
            }
        }).copyTask();
    }
    
    public void addTask(final ScheduledTask scheduledTask)
    {
        this.tasks.add(scheduledTask);
    }
    
    public void addPendingTask(final ScheduledTask scheduledTask)
    {
        this.pendingTasks.add(scheduledTask);
    }
    
    public boolean isEnabled()
    {
        return this.level > this.executor.getValue();
    }

    public static IntHolder getExecutor(final TaskQueue taskQueue){
        return taskQueue.executor;
    }

    public static List getTasks(final TaskQueue taskQueue){
        return taskQueue.tasks;
    }

    public static void runTasksOf(TaskQueue taskQueue, List<ScheduledTask> tasks){
        taskQueue.runTaskList(tasks);
    }

    public static int getLevel(final TaskQueue taskQueue){
        return taskQueue.level;
    }

    static {
        TAG = LogTags.tagFor(TaskQueue.class);
    }
}
