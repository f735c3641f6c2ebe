package com.alvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** TaskChain, which carries the SDK's background jobs: order, results, failure, module gate, timeout. */
@RunWith(RobolectricTestRunner.class)
public class TaskChainTest {
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
    private final CompletableFuture<Object> succeeded = new CompletableFuture<>();
    private final CompletableFuture<Throwable> failed = new CompletableFuture<>();
    private final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<Throwable>());

    private TaskChain.TaskChainBuilder chain() {
        return TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .onSuccess(new ThrowingFunction<Object, Object>() {
                    @Override
                    public Object apply(Object result) {
                        ran.add("onSuccess");
                        succeeded.complete(result);
                        return null;
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable error) {
                        ran.add("onFailure");
                        failed.complete(error);
                    }
                })
                .withExceptionHandler((thread, error) -> uncaught.add(error));
    }

    private Runnable record(final String name) {
        return () -> ran.add(name);
    }

    private Throwable awaitFailure() throws Exception {
        Throwable error = failed.get(5, TimeUnit.SECONDS);
        Thread.sleep(100); // let anything that should not run show up
        return error;
    }

    @Test
    public void stepsRunInOrderEachGettingThePreviousResultThenOnSuccess() throws Exception {
        TaskChain started = chain()
                .then(record("first"))
                .then(() -> {
                    ran.add("second");
                    return "a";
                })
                .then(new ThrowingFunction<String, String>() {
                    @Override
                    public String apply(String input) {
                        ran.add("third(" + input + ")");
                        return input + "b";
                    }
                })
                .start();

        assertEquals("ab", succeeded.get(5, TimeUnit.SECONDS));
        assertEquals(List.of("first", "second", "third(a)", "onSuccess"), ran);
        assertTrue(started.isFinished());
        assertTrue(started.getStartedAt() > 0);
        assertTrue(uncaught.isEmpty());
    }

    @Test
    public void aFailingStepStopsTheChainAndOnlyOnFailureRuns() throws Exception {
        final IllegalStateException boom = new IllegalStateException("boom");
        chain()
                .then(record("first"))
                .then(new VoidTask2() {
                    @Override
                    public void doWork() {
                        ran.add("second");
                        throw boom;
                    }
                })
                .then(record("third"))
                .start();

        assertSame(boom, awaitFailure());
        assertEquals(List.of("first", "second", "onFailure"), ran);
        assertFalse(succeeded.isDone());
        // An error that is not the SDK's own goes to the exception handler as well.
        assertEquals(List.of(boom), uncaught);
    }

    @Test
    public void anUnsupportedModuleStopsTheChainBeforeItsSteps() throws Exception {
        Module module = new Module("visits");
        module.disable();
        chain().withModule(module).then(record("step")).start();

        Throwable error = awaitFailure();
        assertEquals(AlvotiaException.class, error.getClass());
        assertEquals("Invalid module visits", error.getMessage());
        assertEquals(List.of("onFailure"), ran);
        assertTrue("the SDK's own error is not reported as uncaught", uncaught.isEmpty());

        // Once enabled, the gate lets the steps run.
        module.enable();
        TaskChainTest other = new TaskChainTest();
        other.chain().withModule(module).then(record("step")).start();
        other.succeeded.get(5, TimeUnit.SECONDS);
        assertEquals(List.of("onFailure", "step"), ran);
    }

    @Test
    public void anInvalidChainOrATimedOutStepFails() throws Exception {
        // No steps: the chain fails at start with "Invalid Task".
        chain().start();
        Throwable noSteps = awaitFailure();
        assertEquals("Invalid Task", noSteps.getMessage());
        assertTrue(noSteps.getCause() instanceof IllegalArgumentException);

        // A negative delay is refused the same way.
        TaskChainTest negative = new TaskChainTest();
        negative.chain().then(negative.record("step")).setDelayMillis(-1).start();
        Throwable negativeDelay = negative.awaitFailure();
        assertEquals("Invalid Task", negativeDelay.getMessage());
        assertEquals(List.of("onFailure"), negative.ran);

        // A step that outlasts the chain's timeout fails the chain; the next step does not run.
        TaskChainTest slow = new TaskChainTest();
        slow.chain().setTimeoutMillis(100)
                .then(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                    }
                })
                .then(slow.record("after"))
                .start();
        Throwable timeout = slow.failed.get(5, TimeUnit.SECONDS);
        assertTrue(timeout instanceof StateException);
        assertEquals("Request reached timeout", timeout.getMessage());
        Thread.sleep(1200);
        assertEquals(List.of("onFailure"), slow.ran);
        assertFalse(slow.succeeded.isDone());
    }

    @Test
    public void cancellingTheChainWhileAStepRunsCancelsThatStep() throws Exception {
        final CountDownLatch running = new CountDownLatch(1);
        final CountDownLatch released = new CountDownLatch(1);
        TaskChain started = chain()
                .then((Runnable) () -> {
                    running.countDown();
                    try {
                        released.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    ran.add("first");
                    throw new IllegalStateException("late");
                })
                .then(record("second"))
                .start();
        assertTrue(running.await(5, TimeUnit.SECONDS));
        started.cancel();
        released.countDown();
        Thread.sleep(300);

        // The cancelled step's end is dropped: neither the next step nor onFailure runs.
        assertEquals(List.of("first"), ran);
        assertTrue(started.isFinished());
    }
}
