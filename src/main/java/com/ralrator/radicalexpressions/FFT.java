/*
 * Multiplies two polynomials, given as coefficient arrays, by a recursive radix-2 fast Fourier
 * transform on a private complex type. multiply zero-pads both inputs to a power-of-two length and
 * transforms them with one shared root of unity. It then multiplies them pointwise and transforms
 * again, and reverses and scales that output to undo the transform.
 */
package com.ralrator.radicalexpressions;

import java.util.ArrayList;

public class FFT {
    /**
     * Coefficients are lowest degree first; for A = {1, 1} and B = {1, 1}, n = 4 and the result
     * {1, 2, 1} has length A.length + B.length - 1.
     */
    public double[] multiply(double[] A, double[] B) {
        // find least power of 2 that is at least as large as the number of product coefficients
        int n = roundToPower2(A.length + B.length - 1);

        // create coefficient arrays for the polynomials
        ArrayList<Complex> a = new ArrayList<Complex>();
        ArrayList<Complex> b = new ArrayList<Complex>();

        for (int i = 0; i < A.length; i++)
            a.add(new Complex(A[i], 0));
        for (int i = A.length; i < n; i++)
            a.add(new Complex(0, 0));

        for (int i = 0; i < B.length; i++)
            b.add(new Complex(B[i], 0));
        for (int i = B.length; i < n; i++)
            b.add(new Complex(0, 0));

        // primitive nth root of unity
        Complex omega = new Complex(n);

        // fft the two polynomials
        ArrayList<Complex> ay = fft(a, omega, n);
        ArrayList<Complex> by = fft(b, omega, n);

        // point-wise multiply
        ArrayList<Complex> cy = new ArrayList<Complex>();
        for (int i = 0; i < n; i++)
            cy.add(ay.get(i).multiply(by.get(i)));

        // inverse transform of C(x) = A(x) * B(x), read back in reversed order
        ArrayList<Complex> y = fft(cy, omega, n);

        // The rounding left in the imaginary parts grows with n and the sizes of the coefficients.
        double scale = 0;
        for (double v : A) for (double w : B) scale += Math.abs(v * w);
        // Each tolerance is 1e-5 times n times the larger of 1 and the sum of absolute pairwise
        // products; toReal on an entry of y beyond that throws IllegalArgumentException.
        for (Complex c : y) c.TOLERANCE = 1e-5 * n * Math.max(1, scale);

        double result[] = new double[A.length + B.length - 1];
        result[0] = y.get(0).toReal() / n;

        // Entry n - i of a second forward transform equals n times entry i of the inverse, because
        // the root's powers come out conjugated; entries above the product's degree are not read.
        for (int i = 1; i < result.length; i++)
            result[i] = y.get(n - i).toReal() / n;

        return result;
    }

    /**
     * n must be a power of two equal to coeffs.size(); it halves on each call while omega is
     * squared, so omega stays a primitive root for the halved length.
     */
    private ArrayList<Complex> fft(ArrayList<Complex> coeffs, Complex omega, int n) {

        if (n == 1) return coeffs;

        ArrayList<Complex> coeffs0 = new ArrayList<Complex>();
        ArrayList<Complex> coeffs1 = new ArrayList<Complex>();
        for (int i = 0; i < n; i += 2) {
            coeffs0.add(coeffs.get(i));
            coeffs1.add(coeffs.get(i + 1));
        }

        ArrayList<Complex> C0 = fft(coeffs0, omega.multiply(omega), n / 2);
        ArrayList<Complex> C1 = fft(coeffs1, omega.multiply(omega), n / 2);

        ArrayList<Complex> result = new ArrayList<Complex>();
        for (int i = 0; i < n; i++) result.add(new Complex(0, 0));

        Complex omega_i = new Complex(1, 0);
        // With w = omega^k, outputs k and k + n/2 are C0[k] plus and minus w times C1[k].
        for (int k = 0; k < n / 2; k++) {
            result.set(k,   C0.get(k).add( omega_i.multiply(C1.get(k)) ));
            result.set(k + n / 2,   C0.get(k).subtract( omega_i.multiply(C1.get(k)) ));
            omega_i = omega_i.multiply(omega);
        }

        return result;
    }

    /**
     * Returns the smallest power of two not below n, but never less than 2; n = 3 gives 4 and n =
     * 1 gives 2.
     */
    static private int roundToPower2(int n) {
        int i = 2;
        while (i < n) i *= 2;
        return i;
    }

    private class Complex {
        private double real;
        private double im;
        private double TOLERANCE = 1e-5;

        public Complex(double real, double im) {
            this.real = real;
            this.im = im;
        }

        /**
         * Builds cos(2π/n) + i sin(2π/n), the primitive nth root of unity.
         */
        public Complex(int n) {
            double phi = 2 * Math.PI / (n);
            real = Math.cos(phi);
            im = Math.sin(phi);
        }

        public Complex add(Complex b) {
            return new Complex(this.real + b.real, this.im + b.im);
        }

        public Complex subtract(Complex b) {
            return new Complex(this.real - b.real, this.im - b.im);
        }

        public Complex multiply(Complex b) {
            return new Complex(this.real * b.real - this.im * b.im, this.real * b.im + this.im * b.real);
        }

        public double toReal() {
            // An imaginary part of TOLERANCE or more throws; multiply scales it to its inputs.
            if (Math.abs(im) < TOLERANCE) return real;
            throw new IllegalArgumentException();
        }

        public String toString() {
            return String.format("%8.4f  + %8.4fi", real, im);
        }
    }
}
