// Stand-in for a package interface of the Baidu location SDK that al implements; it asks nothing of al.
package com.baidu.location;

interface m {
}
