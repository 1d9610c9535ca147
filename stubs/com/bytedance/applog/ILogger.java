// Stand-in for the RangersAppLog SDK's logger interface (com.bytedance.applog), which no registry here serves.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable e);
}
