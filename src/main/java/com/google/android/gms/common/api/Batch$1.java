package com.google.android.gms.common.api;

/**
 * Counts down the pending results of a batch and sets the batch result once the last one is in.
 */
class Batch$1
    implements PendingResult$BatchCallback
{

    @Override
    public void a(Status status)
    {
        // All counting happens under a.e, so each callback decrements a exactly once even when
        // callbacks race.
        synchronized(a.e)
        {
            // Once a.c() is true, later callbacks are ignored and leave the count unchanged.
            if(!a.c())
            {
                // f() takes precedence: a status that is both f() and not e() sets only c.
                if(status.f())
                    a.c = true;
                else
                if(!status.e())
                    a.b = true;
                a.a--;
                if(a.a == 0)
                {
                    if(a.c)
                    {
                        // If any member reported f(), the batch runs only the superclass b() and
                        // sets no BatchResult.
                        Batch.cancelWithoutMembers(a);
                    } else
                    {
                        // Any member that was neither f() nor e() makes the batch status code 13;
                        // otherwise it is Status.a.
                        Status batchStatus = a.b ? new Status(13) : Status.a;
                        a.a(new BatchResult(batchStatus, a.d));
                    }
                }
            }
        }
    }

    Batch a;
}
